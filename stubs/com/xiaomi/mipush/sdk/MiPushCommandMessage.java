// Stand-in for a Mi Push command result: the command and its arguments.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {

	private String command;
	private List<String> commandArguments;

	public String getCommand() {
		return command;
	}

	public List<String> getCommandArguments() {
		return commandArguments;
	}
}
