// Stand-in for the QQ SDK's token holder: no QQ sign-in here, so it never holds a token.
package com.tencent.connect.auth;

public class QQToken {
}
