/*
 * Gives callers one stream to read a result XML and one to write it, independent of storage.
 */
package app.resultxml;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ResultXmlStream
{
    @NonNull
    OutputStream openOutputStream() throws FileNotFoundException;

    @NonNull
    InputStream openInputStream() throws FileNotFoundException;
}
