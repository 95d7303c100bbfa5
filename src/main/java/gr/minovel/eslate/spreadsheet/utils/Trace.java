package gr.minovel.eslate.spreadsheet.utils;

import java.io.FileWriter;
import java.io.IOException;

/**
* This class implements some helper functions for debugging the component functionality.
* To turn on/off output you must set the <code>trace_out</code> and/or <code>trace_err</code> properties.
* If the value of these properties is <code>FILE</code> then the output will be redirected to the
* <code>Trace.out</code> or the <code>Trace.err</code> file found in the current working directory.
*/
public class Trace {
	private static boolean out_on;
	private static boolean err_on;
	private static final String TOFILE = "FILE";
	private static FileWriter fout;
	private static FileWriter ferr;

	static {
		String trace_out;
		// Any value of the property turns output on; only "FILE", in any case, redirects it from
		// the console to a file.
		out_on = (trace_out = System.getProperty("trace_out")) != null;
		String trace_err;
		err_on = (trace_err = System.getProperty("trace_err")) != null;
		if (out_on && trace_out.equalsIgnoreCase(TOFILE)) {
			try {
				// The path is relative to the working directory; if opening fails, fout stays null
				// and output falls back to System.out.
				fout = new FileWriter("Trace.out");
			} catch (IOException e) {
				System.err.println(e);
			}
		}
		if (err_on && trace_err.equalsIgnoreCase(TOFILE)) {
			try {
				ferr = new FileWriter("Trace.err");
			} catch (IOException e) {
				System.err.println(e);
			}
		}
	}

	public static void printStackTrace() {
		new Exception().printStackTrace();
	}

	public static void out(String s) {
		if (!out_on) return;

		if (fout != null) {
			try {
				fout.write(s + "\n");
				fout.flush();
				return;
			} catch (IOException e) {
				System.err.println(e);
			}
		}
		System.out.println(s);
	}

	public static void outNoNewLine(String s) {
		if (!out_on) return;

		if (fout != null) {
			try {
				fout.write(s);
				fout.flush();
				return;
			} catch (IOException e) {
				System.err.println(e);
			}
		}
		System.out.print(s);
	}

	public static void out(Object o) {
		// A null object is printed as "null" instead of throwing.
		out(o != null ? o.toString() : "null");
	}

	public static void err(String s) {
		if (!err_on) return;

		if (ferr != null) {
			try {
				ferr.write(s + "\n");
				ferr.flush();
				return;
			} catch (IOException e) {
				System.err.println(e);
			}
		}
		System.err.println(s);
	}

	public static void err(Throwable e) {
		if (!err_on) return;
			
		err(e.getMessage());
		// The stack trace always goes to System.err, even when err output is redirected to
		// Trace.err.
		e.printStackTrace();
	}
    
	public static void err(String s, Throwable e) {
		if (!err_on) return;
			
		// The throwable is logged before the message.
		err(e);
		err(s);
	}
}
