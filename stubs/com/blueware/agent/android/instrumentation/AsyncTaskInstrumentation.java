// Stand-in for the performance agent's AsyncTask wrapper: execute hands on to task.execute(params), with the same result.
package com.blueware.agent.android.instrumentation;

import android.os.AsyncTask;

public class AsyncTaskInstrumentation {

	@SafeVarargs
	public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
			AsyncTask<Params, Progress, Result> task, Params... params) {
		return task.execute(params);
	}
}
