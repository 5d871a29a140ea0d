/*
 * read loads the whole stream into data, and decode walks it with the shared cursor pos through
 * readByte and readShort, which throw IOException when the bytes run out. Each frame's LZW-decoded
 * colour indices are painted onto one canvas the size of the logical screen. A Bitmap is made from
 * that canvas and stored, and then the canvas is disposed as the frame's control block asks before
 * the next frame is drawn. Decoded frames collect in a list, and getFrames returns them as an
 * array.
 */
package com.seldarel.xtlib_utils.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a whole GIF (87a/89a) into full-size frames with their delays, applying each frame's
 * transparency and disposal the way a viewer composes them.
 */
public class GifDecoder {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /** Used for a frame whose delay is 0. */
    private static final int DEFAULT_DELAY_MS = 100;
    /**
     * Codes are at most 12 bits wide, so the LZW table holds 4096 entries; once next reaches this
     * limit no new entries are added.
     */
    private static final int MAX_CODES = 4096;

    public static class GifFrame {
        public Bitmap image;
        /** Display time in milliseconds. */
        public int delay;

        public GifFrame(Bitmap image, int delay) {
            this.image = image;
            this.delay = delay;
        }
    }

    private final List<GifFrame> frames = new ArrayList<>();
    private byte[] data;
    private int pos;

    /**
     * Reads and decodes the stream, then closes it.
     *
     * @return 0 decoded, 1 not a GIF, 2 the stream could not be read or holds no frame
     */
    public int read(InputStream is) {
        // Each read starts from an empty list, so frames from an earlier read are dropped.
        frames.clear();
        if (is == null) {
            return STATUS_OPEN_ERROR;
        }
        try {
            data = readAll(is);
        } catch (IOException e) {
            return STATUS_OPEN_ERROR;
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
                // the bytes are already read
            }
        }
        pos = 0;
        try {
            // The header needs 13 bytes: the 6-byte "GIF87a" or "GIF89a" signature and the 7 bytes
            // that decode reads after it.
            if (data.length < 13 || !new String(data, 0, 6, "US-ASCII").matches("GIF8[79]a")) {
                return STATUS_FORMAT_ERROR;
            }
            decode();
        } catch (IOException | RuntimeException e) {
            // An error after at least one frame is not reported: the frames decoded so far are
            // kept and read returns 0, so a cut-off file gives a partial animation.
            if (frames.isEmpty()) {
                return STATUS_OPEN_ERROR;
            }
        }
        return frames.isEmpty() ? STATUS_OPEN_ERROR : STATUS_OK;
    }

    public GifFrame[] getFrames() {
        return frames.toArray(new GifFrame[0]);
    }

    private void decode() throws IOException {
        // Skips the signature, which read has already checked.
        pos = 6;
        int width = readShort();
        int height = readShort();
        int packed = readByte();
        pos += 2; // background colour index, pixel aspect ratio
        // The low three bits give the table size as 2 << n, so n = 7 gives 256 entries; the top
        // bit says whether a global table follows.
        int[] globalTable = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : null;

        // The canvas lasts across frames, so each frame draws over what earlier frames left.
        // Pixels start as 0, which is fully transparent in ARGB.
        int[] canvas = new int[width * height];
        // These control values apply only to the next image and are reset after it is drawn.
        int delay = 0;
        int disposal = 0;
        int transparentIndex = -1;
        while (pos < data.length) {
            int block = readByte();
            if (block == 0x21) {
                int label = readByte();
                if (label == 0xF9) {
                    readByte(); // block size, always 4
                    int gce = readByte();
                    disposal = (gce >> 2) & 7;
                    // The delay is stored in hundredths of a second, so 5 becomes 50 ms.
                    delay = readShort() * 10;
                    int index = readByte();
                    // The low bit of the packed byte turns transparency on; otherwise -1 matches
                    // no colour index.
                    transparentIndex = (gce & 1) != 0 ? index : -1;
                    // Consumes the terminating zero-length block, along with any further
                    // sub-blocks.
                    skipSubBlocks();
                } else {
                    // Other extensions are skipped by following their length-prefixed sub-blocks.
                    skipSubBlocks();
                }
            } else if (block == 0x2C) {
                int ix = readShort();
                int iy = readShort();
                int iw = readShort();
                int ih = readShort();
                int imagePacked = readByte();
                // A local table, when flagged, replaces the global one for this frame only.
                int[] table = (imagePacked & 0x80) != 0 ? readColorTable(2 << (imagePacked & 7)) : globalTable;
                if (table == null) {
                    throw new IOException("no colour table");
                }
                int[] indices = decodeImageData(iw * ih);
                // Disposal 3 puts the canvas back to how it was before this frame, so a copy is
                // taken before drawing.
                int[] saved = disposal == 3 ? canvas.clone() : null;
                drawFrame(canvas, width, height, indices, table, ix, iy, iw, ih,
                        (imagePacked & 0x40) != 0, transparentIndex);
                Bitmap bitmap = Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
                frames.add(new GifFrame(bitmap, delay > 0 ? delay : DEFAULT_DELAY_MS));
                // Disposal 2 clears only this frame's rectangle, clipped to the canvas, to
                // transparent. Values 0 and 1 leave the drawn frame in place for the next one.
                if (disposal == 2) {
                    for (int y = iy; y < Math.min(height, iy + ih); y++) {
                        for (int x = ix; x < Math.min(width, ix + iw); x++) {
                            canvas[y * width + x] = 0;
                        }
                    }
                } else if (saved != null) {
                    canvas = saved;
                }
                delay = 0;
                disposal = 0;
                transparentIndex = -1;
            } else if (block == 0x3B) {
                // A 0x3B byte ends the stream, and any bytes after it are ignored.
                return;
            } else {
                // Any other byte stops decoding; read still keeps the frames already decoded.
                throw new IOException("unknown block " + block);
            }
        }
    }

    /**
     * Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th from
     * 2, then every 2nd from 1. For ih = 10 the destination lines are 0, 8, 4, 2, 6, 1, 3, 5, 7,
     * 9.
     */
    private static void drawFrame(int[] canvas, int width, int height, int[] indices, int[] table,
                                  int ix, int iy, int iw, int ih, boolean interlaced, int transparentIndex) {
        int pass = 0;
        int step = interlaced ? 8 : 1;
        int row = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlaced) {
                while (row >= ih && pass < 3) {
                    pass++;
                    row = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                    step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                }
                line = row;
                row += step;
            }
            int y = iy + line;
            // Lines below the canvas are skipped, and the column test clips at the right edge. ix
            // and iy are read unsigned, so they are never negative.
            if (y >= height) {
                continue;
            }
            for (int x = 0; x < iw && ix + x < width; x++) {
                int index = indices[i * iw + x];
                // A transparent index leaves the pixel from earlier frames showing, and indices
                // past the end of the table are ignored.
                if (index != transparentIndex && index < table.length) {
                    canvas[y * width + ix + x] = table[index];
                }
            }
        }
    }

    /** LZW-decodes the image's sub-blocks into colour indices. */
    private int[] decodeImageData(int pixelCount) throws IOException {
        // A minimum code size of 8, for example, gives clear code 256, end code 257, first free
        // code 258 and an opening code width of 9 bits.
        int minCodeSize = readByte();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        int size;
        // The sub-blocks are joined into one buffer because a code's bits can run across a
        // sub-block boundary; a zero-length block ends them.
        while ((size = readByte()) > 0) {
            checkAvailable(size);
            compressed.write(data, pos, size);
            pos += size;
        }
        byte[] bytes = compressed.toByteArray();

        int[] out = new int[pixelCount];
        int clear = 1 << minCodeSize;
        int endOfInfo = clear + 1;
        int codeSize = minCodeSize + 1;
        int next = clear + 2;
        int[] prefix = new int[MAX_CODES];
        int[] suffix = new int[MAX_CODES];
        // The stack holds the longest chain plus one extra entry, for the first character pushed
        // when code == next.
        int[] stack = new int[MAX_CODES + 1];
        for (int i = 0; i < clear; i++) {
            suffix[i] = i;
        }
        int old = -1;
        int first = 0;
        int written = 0;
        int bits = 0;
        int bitCount = 0;
        int bytePos = 0;
        // Pixels the data never reaches stay 0, so they take colour index 0.
        while (written < pixelCount) {
            while (bitCount < codeSize && bytePos < bytes.length) {
                // Codes are packed least-significant bit first: each new byte goes above the bits
                // already held.
                bits |= (bytes[bytePos++] & 0xFF) << bitCount;
                bitCount += 8;
            }
            if (bitCount < codeSize) {
                break;
            }
            int code = bits & ((1 << codeSize) - 1);
            bits >>>= codeSize;
            bitCount -= codeSize;

            if (code == clear) {
                codeSize = minCodeSize + 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == endOfInfo) {
                break;
            }
            // The first code after a clear must be a literal. It is output directly and becomes
            // both old and first.
            if (old == -1) {
                if (code >= clear) {
                    break;
                }
                out[written++] = code;
                old = code;
                first = code;
                continue;
            }
            int in = code;
            int top = 0;
            // When code equals next, the string is not in the table yet: it is old's string
            // followed by its own first character, so first is pushed and the walk starts from
            // old. A code beyond next stops decoding.
            if (code >= next) {
                if (code > next) {
                    break;
                }
                stack[top++] = first;
                code = old;
            }
            // Follows the prefix chain back to a literal, pushing suffixes, so the string comes
            // off the stack in forward order.
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code];
            stack[top++] = first;
            while (top > 0 && written < pixelCount) {
                out[written++] = stack[--top];
            }
            // The new entry is old's string plus the first character of the current one. The width
            // grows when next reaches 1 << codeSize, for example at 512 for 9-bit codes, up to 12
            // bits.
            if (next < MAX_CODES) {
                prefix[next] = old;
                suffix[next] = first;
                next++;
                if (next == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            }
            // in keeps the code as it was received, because the walk above overwrote code.
            old = in;
        }
        return out;
    }

    private int[] readColorTable(int entries) throws IOException {
        checkAvailable(entries * 3);
        int[] table = new int[entries];
        for (int i = 0; i < entries; i++) {
            int r = data[pos++] & 0xFF;
            int g = data[pos++] & 0xFF;
            int b = data[pos++] & 0xFF;
            // Entries are stored as R, G, B bytes and packed with full alpha.
            table[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private void skipSubBlocks() throws IOException {
        int size;
        while ((size = readByte()) > 0) {
            checkAvailable(size);
            pos += size;
        }
    }

    private int readByte() throws IOException {
        checkAvailable(1);
        return data[pos++] & 0xFF;
    }

    private int readShort() throws IOException {
        // Little-endian: the bytes 0x40 0x01 give 320.
        return readByte() | (readByte() << 8);
    }

    private void checkAvailable(int count) throws IOException {
        // Every read goes through this check, so a truncated file raises an IOException that read
        // turns into a status.
        if (pos + count > data.length) {
            throw new IOException("truncated GIF");
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
