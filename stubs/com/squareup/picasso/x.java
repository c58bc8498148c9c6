/*
 * Stand-in for "x", the shrunken name under which the app's copy of a Picasso request handler
 * calls Picasso's MarkableInputStream: it reads through the served one, a(limit) marks the current
 * position and a(mark) goes back to it.
 */
package com.squareup.picasso;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that can go back to marked positions.
 */
class x extends InputStream {

    private final MarkableInputStream in;

    x(InputStream stream) {
        in = new MarkableInputStream(stream);
    }

    long a(int readLimit) {
        return in.savePosition(readLimit);
    }

    void a(long mark) throws IOException {
        in.reset(mark);
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return in.read(buffer, offset, length);
    }

    @Override
    public long skip(long count) throws IOException {
        return in.skip(count);
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public boolean markSupported() {
        return in.markSupported();
    }

    @Override
    public void mark(int readLimit) {
        in.mark(readLimit);
    }

    @Override
    public void reset() throws IOException {
        in.reset();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
