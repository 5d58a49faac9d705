package com.garlevio.android.voicestorm.submit;

/**
 * Runs the wrapped action the first time it is invoked; later invocations do nothing.
 */
public class OneShotRunnableCallback extends LimitedRetryTask
{
	private Runnable action;

	public OneShotRunnableCallback(Runnable action)
	{
		super();
		this.action = action;
	}

	@Override
	public void runInBackground()
	{
		// Clearing the action after the first run makes later calls do nothing.
		if (action != null)
		{
			this.action.run();
			this.action = null;
		}
	}
}
