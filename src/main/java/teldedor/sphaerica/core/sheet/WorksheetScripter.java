package teldedor.sphaerica.core.sheet;

import java.io.StringWriter;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * The worksheet scripter executes JavaScript code on a worksheet.
 *
 */
public class WorksheetScripter {
	private final ScriptEngine engine;
	private final Worksheet worksheet;
	
	private Output output = new Output() {
		
		public void printErr(String s) {
			System.err.println(s);
		}
		
		public void printOut(String s) {
			System.out.println(s);
		}
	};
	
	/**
	 * Constructor
	 */
	public WorksheetScripter(Worksheet worksheet) {
		this.worksheet = worksheet;
		ScriptEngineManager factory = new ScriptEngineManager();
		// The binding goes into the manager's global scope before the engine is created, so the
		// engine sees $worksheet and the $w, $r and $c helpers below can call it.
		factory.getBindings().put("$worksheet", getWorksheet());
		engine = factory.getEngineByName("JavaScript");
		
		// The engine writes through write(String), which is forwarded; it reads the current output
		// through the outer instance on every call, so setOutput takes effect for later prints.
		// Other write methods keep the StringWriter behaviour.
		engine.getContext().setWriter(new StringWriter() {
			public void write(String s) {
				WorksheetScripter.this.output.printOut(s);
			}
		});
		engine.getContext().setErrorWriter(new StringWriter() {
			
			public void write(String s) {
				WorksheetScripter.this.output.printErr(s);
			}
		});
		try {
			engine.eval("function $w(){return $worksheet.getWorker();}");
			engine.eval("function $r(){return $worksheet.getSelection();}");
			engine.eval("function $c(){return $worksheet.getConstructor();}");
		} catch (ScriptException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @return the worksheet
	 */
	public Worksheet getWorksheet() {
		return worksheet;
	}
	
	/**
	 * Evaluates a script in a new thread
	 * @param script the script
	 */
	public void evalInNewThread(final String script) {
		evalInNewThread(script, DEFAULT_CALLBACK);
	}

	/**
	 * Evaluates a script in a new thread
	 * @param script the script
	 * @param callback receives the result of the evaluation
	 */
	public void evalInNewThread(final String script, final Callback callback) {
		// Daemon thread, so a running script does not keep the JVM alive. The callback runs on
		// this thread and receives null when the script failed or was interrupted.
		Thread t = new Thread("evaluation") {
			public void run() {
				try {
					Object result = eval(script);
					callback.callback(result);
				} catch (ScriptException e) {
					e.printStackTrace();
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}
	
	
	/**
	 * Evaluates a script (this can be time-consuming )
	 * @param s the script
	 * @return the evaluation response
	 */
	public Object eval(String s) throws ScriptException {
		Worksheet w = getWorksheet();
		try {
			// Every push is paired with the pop in the finally block, even when evaluation throws.
			// Change listeners also fire after a failed script.
			w.getConstructor().undoManager.pushUndoable();
			return engine.eval(s);
		} catch(ScriptException e) {
			// An interrupted script returns null without printing anything; any other script error
			// goes to the error output.
			if(e.getMessage().contains("Wrapped java.lang.InterruptedException")) {
				return null;
			}
			output.printErr(e.getLocalizedMessage());
			return null;
		} finally {
			w.getConstructor().undoManager.popUndoable();
			w.fireChangeListeners();
		}
	}

	/**
	 * @param output the output to set
	 */
	public void setOutput(Output output) {
		this.output = output;
	}
	
	/**
	 * A callback for script evaluations.
	 *
	 */
	public interface Callback {
		/**
		 * The callback method
		 * @param result the result.
		 */
		public void callback(Object result);
	}

	/**
	 * A default callback which does nothing.
	 */
	public static final Callback DEFAULT_CALLBACK = new Callback() {
		public void callback(Object result) {
			
		}
	};

	/**
	 * An output that receives the script's printed text.
	 *
	 */
	public static interface Output {
		/**
		 * Prints an error message
		 * @param text the text to print
		 */
		public void printErr(String text);
		
		/**
		 * Prints a message
		 * @param text the text to print
		 */
		public void printOut(String text);
		
	}

}
