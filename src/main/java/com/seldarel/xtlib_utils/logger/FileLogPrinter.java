/*
 * Appends log text to numbered, rolling files on a background Looper. log only posts the string in
 * a Message, using the level as the message code. FileWriteHandler then picks the current file on
 * the handler's thread and appends to it. The tag does not reach the file.
 */
package com.seldarel.xtlib_utils.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogPrinter implements LogSink {

    private final Handler handler;

    public FileLogPrinter(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void log(int level, String tag, String string) {
        // The string travels as the message object and FileWriteHandler casts it back, so the disk
        // write happens on the handler's thread, not on the caller's.
        handler.sendMessage(handler.obtainMessage(level, string));
    }

    /**
     * Create the specified {@code File} object's directories chain
     *
     * @param at The {@code File} to create directories chain
     * @return  The final accessible {@code File}
     */
    public static File ensureDirectory(File at) {
        // Returns null for null input, or when the directory still does not exist after mkdirs.
        if (at == null) {
            return null;
        }
        if (!at.exists()){
            at.mkdirs();
        }
        return at.exists() ? at : null;
    }

    /**
     * folder is where the files go; maxSize is the byte length at which writing moves on to a new
     * file.
     */
    static class FileWriteHandler extends Handler {
        private final int maxSize;
        private final String folder;
        FileWriteHandler(Looper looper, String folder, int maxSize) {
            super(looper);
            this.folder = folder;
            this.maxSize = maxSize;
        }
        @Override
        public void handleMessage(Message message) {
            String logString = (String) message.obj;
            File file = getLogFile(folder, "logs");
            FileWriter chunkWriter = null;
            try {
                // Opened in append mode, so each message is added to the end of the chosen file.
                chunkWriter = new FileWriter(file, true);
                write(chunkWriter, logString);
                chunkWriter.flush();
                chunkWriter.close();
            } catch (IOException e) {
                // On failure the writer is closed if it was opened and any second error is
                // dropped, so one failed write does not stop later messages.
                if (chunkWriter != null) {
                    try {
                        chunkWriter.flush();
                        chunkWriter.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
        private void write(FileWriter writer, String logString) throws IOException {
             writer.append(logString);
        }
        /**
         * Files are named fileName_N.txt, counting up from 0, and the loop stops at the first
         * missing number. With logs_0.txt and logs_1.txt present, existingFile is logs_1.txt and
         * newFile is logs_2.txt, and logs_1.txt is used until its length reaches maxSize. With no
         * files present, logs_0.txt is returned.
         */
        private File getLogFile(String folderName, String fileName) {
            File folder = ensureDirectory(new File(folderName));
            int newFileCount = 0;
            File newFile = new File(folder, String.format("%s_%s.txt", fileName, newFileCount));
            File existingFile = null;
            newFileCount++;
            while (newFile.exists()) {
                existingFile = newFile;
                newFile = new File(folder, String.format("%s_%s.txt", fileName, newFileCount));
                newFileCount++;
            }
            if (existingFile != null) {
                if (existingFile.length() >= maxSize) {
                    return newFile;
                }
                return existingFile;
            }
            return newFile;
        }

    }

}
