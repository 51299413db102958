package app.device;

import java.io.PrintWriter;

/**
 * Prints dump lines with two spaces per indent level. indent/unindent are the other spelling of
 * increaseIndent/decreaseIndent.
 */
public class DumpPrinter {
    public final PrintWriter writer;
    public String prefix = "";

    public DumpPrinter(PrintWriter writer) {
        this.writer = writer;
    }

    public void println(String line) {
        writer.println(prefix + line);
    }

    public void newLine() {
        writer.println();
    }

    public void increaseIndent() {
        prefix += "  ";
    }

    public void decreaseIndent() {
        prefix = prefix.substring(Math.min(2, prefix.length()));
    }

    public void indent() {
        increaseIndent();
    }

    public void unindent() {
        decreaseIndent();
    }
}
