package app.device;

import java.io.PrintWriter;

/** The widget tree's dump printer: the same printer as DumpPrinter, under the name widgets use. */
public class TreeWriter extends DumpPrinter {
    public TreeWriter(PrintWriter writer) {
        super(writer);
    }
}
