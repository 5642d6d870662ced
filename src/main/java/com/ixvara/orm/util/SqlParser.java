package com.ixvara.orm.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a SQL script into statements at each ';' outside a string literal. "--" line comments and
 * block comments are dropped, and runs of whitespace outside literals become one space, so a
 * statement may span several lines.
 */
public final class SqlParser {

	private static final int STATE_NONE = 0;
	private static final int STATE_STRING = 1;
	private static final int STATE_COMMENT = 2;
	private static final int STATE_COMMENT_BLOCK = 3;

	private SqlParser() {
	}

	public static List<String> parse(InputStream stream) throws IOException {
		// Tokenizer.skip needs mark and reset.
		BufferedInputStream buffer = new BufferedInputStream(stream);
		List<String> commands = new ArrayList<String>();
		ByteArrayOutputStream command = new ByteArrayOutputStream();
		try {
			Tokenizer tokenizer = new Tokenizer(buffer);
			int state = STATE_NONE;
			boolean spacePending = false;
			while (tokenizer.hasNext()) {
				int c = tokenizer.next();
				if (state == STATE_COMMENT_BLOCK) {
					if (tokenizer.skip("*/")) {
						state = STATE_NONE;
					}
					continue;
				}
				if (state == STATE_COMMENT) {
					if (c == '\n' || c == '\r') {
						state = STATE_NONE;
						spacePending = true;
					}
					continue;
				}
				if (state == STATE_NONE) {
					if (tokenizer.skip("/*")) {
						state = STATE_COMMENT_BLOCK;
						continue;
					}
					if (tokenizer.skip("--")) {
						state = STATE_COMMENT;
						continue;
					}
					if (c == ';') {
						addCommand(commands, command);
						spacePending = false;
						continue;
					}
					if (Character.isWhitespace(c)) {
						spacePending = true;
						continue;
					}
					if (c == '\'') {
						state = STATE_STRING;
					}
				}
				else if (c == '\'') {
					// In a literal; a doubled quote closes and at once reopens it.
					state = STATE_NONE;
				}
				if (spacePending && command.size() > 0) {
					command.write(' ');
				}
				spacePending = false;
				command.write(c);
			}
			addCommand(commands, command);
		}
		finally {
			IOUtils.closeQuietly(buffer);
		}
		return commands;
	}

	private static void addCommand(List<String> commands, ByteArrayOutputStream command) throws IOException {
		if (command.size() > 0) {
			commands.add(command.toString("UTF-8"));
			command.reset();
		}
	}
}
