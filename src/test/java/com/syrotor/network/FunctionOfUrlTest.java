/*
 * Checks FunctionOfUrl.getURL: LOGIN and REGISTER give their paths appended to BASEIPADDRESS, and
 * a Function that has no case, here ASYNC_FRDEVENT, gives an empty string rather than null.
 */
package com.syrotor.network;

import static org.junit.Assert.assertEquals;

import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.network.FunctionOfUrl.Function;

import org.junit.Test;

public class FunctionOfUrlTest {

	@Test
	public void loginAndRegisterGoToTheirPathsOnTheSetBase() {
		assertEquals(SportQAPIConnectUtil.BASEIPADDRESS + "user/si_aw", FunctionOfUrl.getURL(Function.LOGIN));
		assertEquals(SportQAPIConnectUtil.BASEIPADDRESS + "user/userRegister", FunctionOfUrl.getURL(Function.REGISTER));
	}

	@Test
	public void aFunctionWithNoCaseGetsAnEmptyUrl() {
		assertEquals("", FunctionOfUrl.getURL(Function.ASYNC_FRDEVENT));
	}
}
