// Stand-in for the Renren SDK's error.
package com.renn.rennsdk.exception;

public class RennException extends Exception {
}
