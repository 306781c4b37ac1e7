package teldedor.swing;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * The New, Open, Save and Save As of a document kept in one file. It remembers the file last
 * opened or saved, so Save writes there without asking.
 */
public abstract class AbstractFileHandling {
    private final JFileChooser chooser = new JFileChooser();
    private File file;

    /**
     * Writes the document into the file.
     * @throws IOException if the file can't be written
     */
    public abstract void writeFile(File f) throws IOException;

    /**
     * Reads the document from the file.
     * @throws IOException if the file can't be read as a document
     */
    public abstract void readFile(File f) throws IOException;

    /** Makes the document empty. */
    public abstract void clearContent();

    /**
     * Starts a new document, with no file yet.
     */
    public void newFile() {
        file = null;
        clearContent();
    }

    /**
     * Reads a file the user chooses; nothing, if the user cancels. The file is remembered only
     * once it has been read.
     * @throws IOException if the file can't be opened
     */
    public void open() throws IOException {
        if(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            readFile(chooser.getSelectedFile());
            file = chooser.getSelectedFile();
        }
    }

    /**
     * Writes the document into its file, or asks for one first.
     * @throws IOException if the user cancels choosing a file, or the file can't be written
     */
    public void save() throws IOException {
        if(file == null) {
            saveAs();
        } else {
            writeFile(file);
        }
    }

    /**
     * Writes the document into a file the user chooses.
     * @throws IOException if the user cancels, or the file can't be written, so the document is
     * not saved
     */
    public void saveAs() throws IOException {
        if(chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
            throw new IOException("Saving was cancelled");
        }
        file = chooser.getSelectedFile();
        writeFile(file);
    }
}
