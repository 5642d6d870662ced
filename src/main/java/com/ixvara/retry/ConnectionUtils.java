package com.ixvara.retry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class ConnectionUtils {

    /**
     * Writes the body (UTF-8) to the connection's output stream and closes it.
     */
    public static void writeBody(HttpURLConnection connection, String body) throws IOException {
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body.getBytes("UTF-8"));
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Reads the whole stream as UTF-8 text, lines joined with "\n", and closes it.
     */
    public static String readResponse(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } finally {
            reader.close();
        }
    }
}
