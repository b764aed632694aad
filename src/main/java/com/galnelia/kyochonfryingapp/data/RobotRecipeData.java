/*
 * Fetches the recipe file from a robot host over SFTP with JSch and turns a stream into one
 * string. readJsonFromRemote opens a password session and an sftp channel from Config settings. It
 * copies the remote file fully into memory and closes both connections before the caller reads.
 * convertStreamToString then joins the stream's lines.
 */
package com.galnelia.kyochonfryingapp.data;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RobotRecipeData {

    // Downloads the recipe JSON from the robot over SFTP and returns it as an in-memory stream.
    public static InputStream readJsonFromRemote(String host) throws Exception {
        JSch jsch = new JSch();
        Session session = jsch.getSession(Config.STD_SSH_USER, host, Config.STD_SSH_PORT);
        session.setPassword(Config.STD_SSH_PASSWORD);
        // Host keys are not checked, so a host missing from the known hosts still connects.
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(Config.STD_SSH_TIMEOUT_MS);

        ChannelSftp sftp = null;

        try {
            sftp = (ChannelSftp)session.openChannel("sftp");
            sftp.connect(Config.STD_SSH_TIMEOUT_MS);
            // The whole file is copied into memory because the finally block closes the channel
            // and session before the caller reads the returned stream.
            try (InputStream inputStream = sftp.get(Config.UI_RECIPE_REMOTE_PATH);
                 ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                byte[] data = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(data)) != -1) {
                    buffer.write(data, 0, bytesRead);
                }
                return new ByteArrayInputStream(buffer.toByteArray());
            }

        } finally {
            if (sftp != null && sftp.isConnected()) {
                sftp.disconnect();
            }
            if (session.isConnected()) {
                session.disconnect();
            }
        }
    }

    /**
     * readLine strips line breaks, so lines are joined with no separator: "{" and "}" on two lines
     * become "{}". Bytes are decoded with the platform default charset.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }
}
