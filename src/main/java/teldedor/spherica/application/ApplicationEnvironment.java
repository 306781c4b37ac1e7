/*
 * Builds the main window, starting with the welcome panel, and swaps in a new editor panel each
 * time buildGUI runs. buildGUI first loads the language currently chosen on the welcome panel. The
 * file handling saves the current worksheet through WorksheetLoader. Loading a file or clearing
 * the content replaces the worksheet field and then rebuilds the editor, so the new editor and the
 * actions using getWorksheet see the new sheet. The public frame and editorPanel fields are read
 * by the actions: the frame serves as dialog parent, and the editor panel's parts are used for
 * painting and toggling.
 */
package teldedor.spherica.application;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.sphaerica.core.sheet.WorksheetLoader;
import teldedor.spherica.application.actions.CloseAction;
import teldedor.spherica.application.data.Resources;
import teldedor.swing.AbstractFileHandling;

public class ApplicationEnvironment implements ApplicationContext
{
	public JFrame frame = new JFrame();
	Resources res = new Resources();
	Worksheet worksheet = new Worksheet();
	WelcomePanel welcomePanel;
	public EditorPanel editorPanel;
	
	public ApplicationEnvironment()
	{
		frame.setTitle("Sphaerica");
		frame.setPreferredSize(new Dimension(800, 600));
		frame.setMinimumSize(new Dimension(640, 480));
		// The window listener below decides what closing does, so Swing must not close the frame
		// on its own.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() 
		{
			@Override
			public void windowClosing(WindowEvent e) 
			{
				// From the welcome panel the program exits at once. From the editor, CloseAction
				// asks whether to save first. With any other content pane, closing does nothing.
				if (frame.getContentPane() == welcomePanel)
					System.exit(0);
				else if(frame.getContentPane() == editorPanel)
				new CloseAction(ApplicationEnvironment.this).actionPerformed(
						new ActionEvent(this, 1, "exit"));
			}
		});
		frame.setContentPane(welcomePanel = new WelcomePanel(this));
		frame.pack();
		
		frame.getContentPane().invalidate();
		frame.setVisible(true);
	}
	
	void buildGUI()
	{
		// Needs the welcome panel built by the constructor, since its combo box supplies the
		// language. The choice is read again on every rebuild.
		res.loadLanguage((String)welcomePanel.language.getSelectedItem());
		frame.setContentPane(editorPanel = new EditorPanel(this));
		frame.validate();
	}
	
	@Override
	public Resources getResources() {
		return res;
	}
	
	@Override
	public Worksheet getWorksheet() {
		return worksheet;
	}
	
	public final AbstractFileHandling fileHandling = new AbstractFileHandling()
	{
		public void writeFile(File f) throws IOException
		{
			try {
				WorksheetLoader.saveXML(getWorksheet(), f);
			} catch (IOException e) {
				// The error is shown in a dialog and then rethrown to the caller.
				throw shown(e);
			};
		}
		
		public void readFile(File f) throws IOException
		{
			// A parse error from the loader is wrapped in an IOException that keeps its message
			// and cause, so callers only have to handle IOException.
			try {
				// The worksheet is replaced before buildGUI so the new editor shows the loaded
				// sheet. If loading throws, both the old worksheet and the old editor stay in
				// place, and the error is shown and thrown on.
				worksheet = WorksheetLoader.loadXML(f);
				buildGUI();
			} 
			catch (WorksheetLoader.InputParseException e) { throw shown(new IOException(e.getMessage(), e)); }
			catch (FileNotFoundException e) { throw shown(e); } 
			catch (IOException e) { throw shown(e); };
		}
		
		/**
		 * Tells the user why the file could not be written or read.
		 */
		private IOException shown(IOException e)
		{
			JOptionPane.showMessageDialog(frame, e.getMessage());
			return e;
		}
		
		public void clearContent()
		{
			// A fresh empty worksheet replaces the old one before the rebuild, so the new editor
			// starts empty.
			worksheet = new Worksheet();
			buildGUI();
		}
	};
	
	/**
	 * Starts the application on the event thread.
	 */
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new ApplicationEnvironment();
			}
		});
	}
	
	public void doClose()
	{
		// Stops the current worksheet's animator before the frame is disposed.
		getWorksheet().getAnimator().stop();
		frame.dispose();
	}
}
