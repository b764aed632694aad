/*
 * Manages SFTP access to a remote host with JSch. connect, open_session, uploadFile and disconnect
 * share one static session and channel, so connect or open_session must run before uploadFile, and
 * disconnect closes whichever pair was opened last. replaceRecipeFilesWithBackups instead opens
 * its own session and replaces a set of remote files in three passes. It uploads every file under
 * a temporary name and checks its size, renames each existing target to a backup, then renames
 * each temporary file onto its target. A failure undoes the finished steps and is reported as a
 * RecipeUploadException whose RecipeUploadFailure separates connection, missing path, permission
 * and other errors.
 */
package com.galnelia.kyochonfryingapp.comm;

import com.galnelia.kyochonfryingapp.data.Config;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class sftpManager {
    private static Session session;
    private static ChannelSftp channelSftp;

    /**
     * Holds the names of the backups made during one replacement; the constructor copies the given
     * list and wraps it unmodifiable, so later changes to the source list do not show here.
     */
    public static class RecipeUploadResult {
        private final List<String> backupFileNames;

        RecipeUploadResult(List<String> backupFileNames) {
            this.backupFileNames = Collections.unmodifiableList(new ArrayList<>(backupFileNames));
        }

        public List<String> getBackupFileNames() {
            return backupFileNames;
        }
    }

    public enum RecipeUploadFailure {
        CONNECTION,
        NO_SUCH_FILE,
        PERMISSION_DENIED,
        OTHER
    }

    /**
     * Carries a RecipeUploadFailure category alongside the message and cause; getFailure returns
     * that category.
     */
    public static class RecipeUploadException extends Exception {
        private final RecipeUploadFailure failure;

        public RecipeUploadException(RecipeUploadFailure failure, String message, Throwable cause) {
            super(message, cause);
            this.failure = failure;
        }

        public RecipeUploadFailure getFailure() {
            return failure;
        }
    }

    /**
     * Tracks one file through a replacement: its temporary and backup paths plus the backupCreated
     * and finalized flags, which rollbackRecipeUpload reads to decide which steps to undo for that
     * file.
     */
    private static class UploadEntry {
        final File localFile;
        final String remotePath;
        final String temporaryPath;
        String backupPath;
        boolean backupCreated;
        boolean finalized;

        UploadEntry(String localFilePath, String remoteFilePath, String timestamp) {
            this.localFile = new File(localFilePath);
            this.remotePath = remoteFilePath;
            // For a remote path "/r/menu.csv" the temporary name is "/r/menu.csv.uploading_"
            // followed by the shared timestamp, so it lies in the same directory as the target and
            // the later rename stays within that directory.
            this.temporaryPath = remoteFilePath + ".uploading_" + timestamp;
        }
    }

    /**
     * Opens the shared static session and SFTP channel and lets any JSch error propagate; host key
     * checking is turned off, so an unknown host key does not stop the connection.
     */
    public static void connect(String ip) throws Exception {
        JSch jsch = new JSch();
        session = jsch.getSession(Config.STD_SSH_USER, ip, Config.STD_SSH_PORT);
        session.setPassword(Config.STD_SSH_PASSWORD);
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(Config.STD_SSH_TIMEOUT_MS);

        channelSftp = (ChannelSftp)session.openChannel("sftp");
        channelSftp.connect();
    }

    /**
     * Makes the same connection as connect but turns any exception into false; if the failure
     * comes after getSession, session still refers to the unconnected attempt.
     */
    public static boolean open_session(String ip) {
        try {
            session = null;
            JSch jsch = new JSch();

            session = jsch.getSession(Config.STD_SSH_USER, ip, Config.STD_SSH_PORT);
            session.setPassword(Config.STD_SSH_PASSWORD);

            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);

            session.connect(Config.STD_SSH_TIMEOUT_MS); //timeout : 5초
            channelSftp = (ChannelSftp) session.openChannel("sftp");
            channelSftp.connect();
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    public static void uploadFile(String localFilePath, String remoteFilePath) throws Exception {
        // Takes the text after the last '/', so a path that contains no '/' is used whole as the
        // name.
        String FileName = localFilePath.substring(localFilePath.lastIndexOf('/') + 1);
        if (channelSftp == null || !channelSftp.isConnected()) {
            throw new IllegalStateException("SFTP 채널이 연결되지 않았습니다.");
        }

        File localFile = new File(localFilePath);
        try (FileInputStream fis = new FileInputStream(localFile)) {
            // The remote path is joined to the file name with no separator, so it must end in '/':
            // "/home/r/" and "/data/a.csv" give "/home/r/a.csv".
            channelSftp.put(fis, remoteFilePath + FileName);
        }
    }

    public static RecipeUploadResult replaceRecipeFilesWithBackups(
            String ip,
            String[] localPaths,
            String[] remotePaths) throws RecipeUploadException {
        // Rejects missing, empty or mismatched arrays before any network work; local and remote
        // paths are paired by index.
        if (localPaths == null
                || remotePaths == null
                || localPaths.length == 0
                || localPaths.length != remotePaths.length) {
            throw new RecipeUploadException(
                    RecipeUploadFailure.OTHER,
                    "업로드할 레시피 파일 구성이 올바르지 않습니다.",
                    null);
        }

        // One timestamp with millisecond precision is shared by every entry, so all temporary and
        // backup names from a single call carry the same suffix.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        List<UploadEntry> entries = new ArrayList<>();
        for (int i = 0; i < localPaths.length; i++) {
            UploadEntry entry = new UploadEntry(localPaths[i], remotePaths[i], timestamp);
            // Every local file is checked before connecting, so a missing file fails without
            // touching the remote host.
            if (!entry.localFile.isFile()) {
                throw new RecipeUploadException(
                        RecipeUploadFailure.OTHER,
                        "앱에 포함된 레시피 파일을 찾을 수 없습니다: " + entry.localFile.getName(),
                        null);
            }
            entries.add(entry);
        }

        Session uploadSession = null;
        ChannelSftp uploadChannel = null;
        try {
            JSch jsch = new JSch();
            uploadSession = jsch.getSession(Config.STD_SSH_USER, ip, Config.STD_SSH_PORT);
            uploadSession.setPassword(Config.STD_SSH_PASSWORD);
            uploadSession.setConfig("StrictHostKeyChecking", "no");
            uploadSession.connect(Config.STD_SSH_TIMEOUT_MS);

            uploadChannel = (ChannelSftp) uploadSession.openChannel("sftp");
            uploadChannel.connect(Config.STD_SSH_TIMEOUT_MS);

            for (UploadEntry entry : entries) {
                // 같은 폴더의 임시 파일에 먼저 업로드하여 실제 파일 부분 write 상태를 노출하지 않는다.
                try (FileInputStream input = new FileInputStream(entry.localFile)) {
                    uploadChannel.put(input, entry.temporaryPath);
                }
                // Compares the remote size reported by lstat with the local length; a mismatch
                // throws IOException, which the catch turns into an OTHER failure after rollback.
                long uploadedSize = uploadChannel.lstat(entry.temporaryPath).getSize();
                if (uploadedSize != entry.localFile.length()) {
                    throw new IOException("업로드 파일 크기가 일치하지 않습니다: " + entry.localFile.getName());
                }
            }

            // A target that does not exist yet gets no backup; its backupCreated stays false and
            // no name is returned for it.
            for (UploadEntry entry : entries) {
                if (remoteFileExists(uploadChannel, entry.remotePath)) {
                    entry.backupPath = entry.remotePath + ".bak_" + timestamp;
                    // 기존 파일은 실제 경로를 비우지 않고 동일 디렉터리 내 이름만 변경한다.
                    uploadChannel.rename(entry.remotePath, entry.backupPath);
                    entry.backupCreated = true;
                }
            }

            // If a rename here fails, the earlier entries are already marked finalized, so
            // rollback removes their new files and restores their backups.
            for (UploadEntry entry : entries) {
                // 모든 파일의 업로드와 기존 파일 백업이 성공한 후에만 실제 이름으로 전환한다.
                uploadChannel.rename(entry.temporaryPath, entry.remotePath);
                entry.finalized = true;
            }

            // Only the file part of each backup path is returned, for example "menu.csv.bak_" plus
            // the timestamp.
            List<String> backupFileNames = new ArrayList<>();
            for (UploadEntry entry : entries) {
                if (entry.backupCreated) {
                    backupFileNames.add(remoteFileName(entry.backupPath));
                }
            }
            return new RecipeUploadResult(backupFileNames);
        } catch (Exception error) {
            // Rollback runs while the channel is still connected; the finally block disconnects
            // only after it returns.
            rollbackRecipeUpload(uploadChannel, entries);
            throw classifyRecipeUploadError(error);
        } finally {
            // The channel and session belong to this call and are closed on success and failure
            // alike, leaving the static pair untouched.
            if (uploadChannel != null && uploadChannel.isConnected()) {
                uploadChannel.disconnect();
            }
            if (uploadSession != null && uploadSession.isConnected()) {
                uploadSession.disconnect();
            }
        }
    }

    /**
     * An lstat that fails with "no such file" means the path is absent; any other SFTP error
     * propagates to the caller.
     */
    private static boolean remoteFileExists(ChannelSftp channel, String remotePath) throws SftpException {
        try {
            channel.lstat(remotePath);
            return true;
        } catch (SftpException error) {
            if (error.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) {
                return false;
            }
            throw error;
        }
    }

    /**
     * Returns at once when the channel is absent or disconnected, so no undo step is attempted in
     * that case.
     */
    private static void rollbackRecipeUpload(ChannelSftp channel, List<UploadEntry> entries) {
        if (channel == null || !channel.isConnected()) {
            return;
        }

        // Entries are undone in reverse order. For each one, a finalized new file is removed first
        // so its backup can be renamed back onto the original path, and then any leftover
        // temporary file is deleted.
        for (int i = entries.size() - 1; i >= 0; i--) {
            UploadEntry entry = entries.get(i);
            try {
                if (entry.finalized && remoteFileExists(channel, entry.remotePath)) {
                    channel.rm(entry.remotePath);
                }
                if (entry.backupCreated && remoteFileExists(channel, entry.backupPath)) {
                    channel.rename(entry.backupPath, entry.remotePath);
                }
                if (remoteFileExists(channel, entry.temporaryPath)) {
                    channel.rm(entry.temporaryPath);
                }
            } catch (Exception ignored) {
                // 롤백은 남은 업로드를 계속 복구해야 하므로 개별 실패는 즉시 전파하지 않는다.
            }
        }
    }

    /**
     * Maps a failure to a category. JSchException becomes CONNECTION, SftpException maps its id to
     * NO_SUCH_FILE, PERMISSION_DENIED or OTHER, and everything else, including the size-mismatch
     * IOException, becomes OTHER; an existing RecipeUploadException is returned unchanged.
     */
    private static RecipeUploadException classifyRecipeUploadError(Exception error) {
        if (error instanceof RecipeUploadException) {
            return (RecipeUploadException) error;
        }
        if (error instanceof JSchException) {
            return new RecipeUploadException(
                    RecipeUploadFailure.CONNECTION,
                    error.getMessage(),
                    error);
        }
        if (error instanceof SftpException) {
            SftpException sftpError = (SftpException) error;
            RecipeUploadFailure failure = RecipeUploadFailure.OTHER;
            if (sftpError.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) {
                failure = RecipeUploadFailure.NO_SUCH_FILE;
            } else if (sftpError.id == ChannelSftp.SSH_FX_PERMISSION_DENIED) {
                failure = RecipeUploadFailure.PERMISSION_DENIED;
            }
            return new RecipeUploadException(failure, error.getMessage(), error);
        }
        return new RecipeUploadException(
                RecipeUploadFailure.OTHER,
                error.getMessage(),
                error);
    }

    /**
     * Returns the text after the last '/', or the whole string when it contains no '/'.
     */
    private static String remoteFileName(String remotePath) {
        int index = remotePath.lastIndexOf('/');
        return index >= 0 ? remotePath.substring(index + 1) : remotePath;
    }

    /**
     * Returns false for null, empty or whitespace-only text and true for anything else; the path
     * is not checked on the remote host.
     */
    public boolean check_remote_path(String path) {
        if (path == null || path.trim().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Although an instance method, it closes the static channel and session opened by connect or
     * open_session, and it leaves both fields pointing at the closed objects.
     */
    public void disconnect() {
        if (channelSftp != null) channelSftp.disconnect();
        if (session != null) session.disconnect();
    }
}
