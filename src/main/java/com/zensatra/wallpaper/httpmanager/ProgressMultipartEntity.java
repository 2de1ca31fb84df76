/*
 * Wraps the output stream that MultipartRequestEntity writes the body into, so that every write
 * first reaches the real stream and then reports a running byte count against getContentLength().
 * The counter lives in the wrapper, so each writeRequest call starts counting again from zero.
 */
package com.zensatra.wallpaper.httpmanager;

import com.zensatra.wallpaper.callback.ProgressListener;

import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.params.HttpMethodParams;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart body that reports the bytes written so far, against the whole length, to a
 * ProgressListener on the writing thread.
 */
public class ProgressMultipartEntity extends MultipartRequestEntity {

    private final ProgressListener listener;

    /**
     * The parts and params go unchanged to MultipartRequestEntity, which works out the boundary
     * and the length that writeRequest reports as the total.
     */
    public ProgressMultipartEntity(Part[] parts, HttpMethodParams params, ProgressListener listener) {
        super(parts, params);
        this.listener = listener;
    }

    @Override
    public void writeRequest(OutputStream out) throws IOException {
        // The total is read once, before any byte is written, and each callback compares against
        // this value.
        final long total = getContentLength();
        super.writeRequest(new FilterOutputStream(out) {
            private long written;

            // The array write is overridden so a chunk goes to the stream in one call and the
            // listener hears once per chunk. Without it, FilterOutputStream would pass each byte
            // through write(int), and the listener would be called for every single byte.
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                written += len;
                listener.onProgress(written, total);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                written++;
                listener.onProgress(written, total);
            }
        });
    }
}
