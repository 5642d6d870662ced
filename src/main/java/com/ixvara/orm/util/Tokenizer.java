/*
 * Reads an input stream one byte at a time, with a one-byte lookahead cached in mCurrent so
 * hasNext can peek without consuming. skip checks whether a multi-character sequence starts at the
 * current byte and consumes the rest only if the whole sequence matches.
 */
package com.ixvara.orm.util;

import java.io.IOException;
import java.io.InputStream;

public class Tokenizer {

	private int mCurrent;

	private boolean mIsNext;

	private final InputStream mStream;

	public Tokenizer(InputStream stream) {
		mStream = stream;
	}

	/**
	 * Reads a byte only if none is already cached, so repeated calls don't advance the stream.
	 */
	public boolean hasNext() throws IOException {
		if (!mIsNext) {
			mIsNext = true;
			mCurrent = mStream.read();
		}
		return mCurrent != -1;
	}

	/**
	 * Returns the cached byte when hasNext already peeked it, then clears the flag so the next
	 * call reads afresh.
	 */
	public int next() throws IOException {
		if (!mIsNext) {
			mCurrent = mStream.read();
		}
		mIsNext = false;
		return mCurrent;		
	}

	/**
	 * The first character is matched against mCurrent, which was already read. For "ab" with
	 * mCurrent 'a', mark(1) saves the position, one read gets 'b' and the method returns true. On
	 * a mismatch, reset returns the stream to the byte after mCurrent.
	 */
	public boolean skip(String charSeq) throws IOException {
		if (charSeq == null || charSeq.length() == 0) {
			return false;
		}
		else if (charSeq.charAt(0) == mCurrent) {
			int length = charSeq.length();
			mStream.mark(length - 1);
			for (int i = 1; i < length; ++i) {
				if (mStream.read() != charSeq.charAt(i)) {
					mStream.reset();
					return false;
				}
			}
			return true;
		}
		else {
			return false;
		}
	}

}
