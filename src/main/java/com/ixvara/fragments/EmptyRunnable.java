/*
 * A Runnable whose run does nothing; the PnrFetchTask it holds is never used.
 */
package com.ixvara.fragments;

class EmptyRunnable implements Runnable
{
	final Search.PnrFetchTask host;
	
	EmptyRunnable(Search.PnrFetchTask host)
	{
		this.host = host; 
	}

	@Override
	public void run() {}

}
