package app.device;

import java.io.PrintWriter;

/** Prints a tree, each line indented two spaces per level. */
public class TreeWriter {
    public final PrintWriter writer;
    public String indent = "";

    public TreeWriter(PrintWriter writer) {
        this.writer = writer;
    }

    public void println(String line) {
        writer.println(indent + line);
    }

    public void indent() {
        indent += "  ";
    }

    public void unindent() {
        indent = indent.substring(Math.min(2, indent.length()));
    }
}
