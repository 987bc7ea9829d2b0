/*
 * Decodes a byte stream into UTF-16 characters under one of five encodings, either given by the
 * caller or guessed from the first block that the one-argument constructor reads. All decoding
 * paths pull bytes through readByte, which shares buffer, position and bufferedSize. getCodeType
 * moves position past any byte-order mark before the first character is read. GBK decoding looks
 * up a static table that initGBKMap must load first.
 */
package com.zalranex.sneeze.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class InputStreamReader extends Reader {
    private InputStream is;
    private int enc, position = 0, bufferedSize = 0;
    // second half of a character beyond the basic plane, returned by the next readUTF8
    private int lowSurrogate = -1;
    private byte[] buffer; 
    public static final int ISO_8859_1 = 0;
    public static final int UNICODEBE = 1;
    public static final int UNICODELE = 2;
    public static final int UTF8 = 3;
    public static final int GBK = 4;
    private static byte[] MAP_GB2UC = null;
    
    public InputStreamReader (InputStream is) {
        this.is = is;
        buffer = new byte [4095];
        try{
            // A failure here is ignored, and detection still scans the whole array, including any
            // unfilled zero bytes.
            bufferedSize = is.read (buffer);
        }catch(Exception e){}
        enc = getCodeType (buffer);
    }
    public InputStreamReader (InputStream is, int enc) {
        this.is = is;
        this.enc = enc;
        buffer = new byte [4095];
    }
    public InputStreamReader (InputStream is, int enc, int bufferSize) {
        this.is = is;
        this.enc = enc;
        buffer = new byte [bufferSize];
    }
    public void close () throws IOException {
        is.close();
        buffer = null;
    }
    /**
     * A character beyond the basic plane takes two slots. The result is -1 only when len is above
     * zero and the stream has already ended.
     */
    public int read (char[]cbuf, int off, int len) throws IOException {
        int pos, end;
        for (pos = off, end = off + len; pos < end; pos++) {
            int c;
            switch(this.enc) {
            case UNICODEBE:
                c = this.readUnicodeBE(); break;
            case UNICODELE:
                c = this.readUnicodeLE(); break;
            case UTF8:
                c = this.readUTF8(); break;
            case GBK:
                c = this.readGBK(); break;
            default:
                c = this.readByte(); break;
            }
            if(c < 0) break;
            cbuf[pos] = (char)c;
        }
        return pos > off || len == 0 ? (pos - off) : -1;
    }
    public long skip(long n) throws IOException {
        long i;
        // Counts UTF-16 units the same way read does, and returns fewer than n if the stream ends
        // first.
        for(i = 0; i < n; i++) {
            int j;
            switch(this.enc) {
            case UNICODEBE:
                j = this.readUnicodeBE(); break;
            case UNICODELE:
                j = this.readUnicodeLE(); break;
            case UTF8:
                j = this.readUTF8(); break;
            case GBK:
                j = this.readGBK(); break;
            default:
                j = this.readByte(); break;
            }
            if(j < 0) break;
        }
        return i;
    }
    public int read() throws IOException {
        int c;
        switch(this.enc) {
        case UNICODEBE:
            c = this.readUnicodeBE(); break;
        case UNICODELE:
            c = this.readUnicodeLE(); break;
        case UTF8:
            c = this.readUTF8(); break;
        case GBK:
            c = this.readGBK(); break;
        default:
            c = this.readByte(); break;
        }
        return c;
    }
    
    public int readUTF8() throws IOException {
        if(lowSurrogate >= 0) {
            int low = lowSurrogate;
            lowSurrogate = -1;
            return low;
        }
        int b = this.readByte();
        if(b >= 0) {
                if(b >> 5 == 6) {
                b = (((b & 0x1f) << 6) | (this.readByte() & 0x3f));
            } 
            else 
                if(b >> 4 == 14) {
                b = (((b & 0xf) << 12) | ((this.readByte() & 0x3f) << 6) |
                        (this.readByte() & 0x3f));
                }
            else
                if(b >> 3 == 30) {
                // The four-byte form becomes a surrogate pair. F0 9F 98 80 gives 0x1F600, and
                // minus 0x10000 that is 0xF600, so the high half 0xD83D is returned now and 0xDE00
                // is kept in lowSurrogate for the next call.
                b = (((b & 0x7) << 18) | ((this.readByte() & 0x3f) << 12) |
                        ((this.readByte() & 0x3f) << 6) | (this.readByte() & 0x3f)) - 0x10000;
                lowSurrogate = 0xDC00 | (b & 0x3ff);
                b = 0xD800 | (b >> 10);
                }
            }          
        return b;
    }
    public int readGBK() throws IOException {
        int b = this.readByte ();
        // Bytes up to 128 come back unchanged, so ASCII passes through, while higher bytes lead a
        // two-byte pair.
        if(b > 128) {
            b -= 129;
            int b1 = this.readByte();
            // trail bytes above 0x7E skip the unused 0x7F position
            b = b1 - 64 - (b1 > 126 ? 1 : 0) + b * 190 << 1;
            // Because + binds tighter than <<, the whole sum is shifted and becomes a byte offset
            // into a table of two-byte entries stored low byte first. Lead 0x82 with trail 0x40
            // gives (1 * 190 + 0) << 1 = 380.
            if(b > -1 && b < MAP_GB2UC.length - 1)
                b = ((int)MAP_GB2UC[b]&0xff) | 
                     ((int)MAP_GB2UC[b + 1]&0xff) << 8;
        }
        return b;
    }
    public int readUnicodeBE() throws IOException {
        int b = this.readByte();
        if(b >= 0)
            b |= this.readByte() << 8;
        return b;
    }
    public int readUnicodeLE() throws IOException {
        int b = this.readByte();
        if(b >= 0)
            b = b << 8 | this.readByte();
        return b;
    }
    private int readByte () throws IOException {
        int b = -1;
        if(this.position < this.bufferedSize)
            b = this.buffer[this.position++]&0xff;
        else{
            // At end of stream read returns -1, so this method returns -1 and the next call tries
            // the stream again.
            this.bufferedSize = this.is.read(this.buffer);
            this.position = 0;
            if(this.position < this.bufferedSize)
                b = this.buffer[this.position++]&0xff;
        }
        return b;    
    }
    
    /**
     * Loads the table into the static field shared by all readers. On any failure the field is set
     * to null, and the stream is closed either way.
     */
    public static void initGBKMap(InputStream gbkmapis) throws IOException {
        try{
            // available() and one read may both stop short of the whole map, so it is read to its end.
            ByteArrayOutputStream map = new ByteArrayOutputStream();
            byte[] part = new byte[4096];
            for (int n; (n = gbkmapis.read(part)) > 0; )
                map.write(part, 0, n);
            MAP_GB2UC = map.toByteArray();
        }catch(Exception e) {
            MAP_GB2UC = null;
        }finally{
            gbkmapis.close();
        }
    }
    private int getCodeType (byte[] head) {
        int enc;
        // FF FE picks the mode that takes each pair's first byte as the low byte, and FE FF picks
        // the reverse. position skips the mark so the caller never receives it as a character.
        if (head[0] == -1 && head[1] == -2){
            enc = UNICODEBE; this.position = 2;
        }else
        if (head[0] == -2 && head[1] == -1){
            enc = UNICODELE; this.position = 2;
        }else
        if (head[0] == -17 && head[1] == -69 && head[2] == -65){
            enc = UTF8; this.position = 3;
        }else{
            // Without a mark, input that is all ASCII or not well-formed falls to GBK, which
            // passes ASCII bytes through unchanged.
            enc = isUTF8 (head) ? UTF8 : GBK;
        }
        return enc;
    }
    
    boolean isUTF8 (byte[] bytes) {
        int nBytes = 0;
        boolean bAllAscii = true;
        for (int i = 0; i < bytes.length; i++) {
            int chr = bytes[i]&0xff;
            if ((chr & 0x80) != 0)
                bAllAscii = false;
            // nBytes counts the continuation bytes the current lead byte still owes. A stray
            // continuation byte in lead position, a bad continuation, or a sequence cut off at the
            // end of the array rejects UTF-8.
            if (nBytes == 0) {
                if (chr >= 0x80) {
                    if (chr >= 0xFC && chr <= 0xFD)
                        nBytes = 6;
                    else if (chr >= 0xF8)
                        nBytes = 5;
                    else if (chr >= 0xF0)
                        nBytes = 4;
                    else if (chr >= 0xE0)
                        nBytes = 3;
                    else if (chr >= 0xC0)
                        nBytes = 2;
                    else
                        return false;
                    nBytes--;
                }
            } else {
                if ((chr & 0xC0) != 0x80)
                    return false;
                nBytes--;
            }
        }
        if (nBytes > 0 || bAllAscii)
            return false;
        return true;
    }
}
