package app.resultxml;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A result XML held in memory, e.g. one the companion sent: reads give the text, a closed write
 * replaces it.
 */
public class ComplicationStyle implements ResultXmlStream {
    public String resultXml;

    public ComplicationStyle(String resultXml) {
        this.resultXml = resultXml;
    }

    @Override
    @NonNull
    public OutputStream openOutputStream() {
        return new ByteArrayOutputStream() {
            @Override
            public void close() {
                resultXml = new String(toByteArray(), StandardCharsets.UTF_8);
            }
        };
    }

    @Override
    @NonNull
    public InputStream openInputStream() {
        return new ByteArrayInputStream(resultXml.getBytes(StandardCharsets.UTF_8));
    }
}
