package fnmr;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Iterator;

/**
 * 
 * This class parses and reads a text input stream of Captures (string pair: subject id and error flag in [01]).
 * The stream is not thread-safe.
 *
 */
public class FalseNonMatchStream implements  Iterator<Capture> {


	/**
	 *  the text input stream of captures
	 */
	private InputStream stream;



	/*
	 * the capture that will be returned by the next call to next()
	 */
	private Capture capture;

	/**
	 * 
	 * Creates a FalseNonMatchStream.
	 *
	 * @param stream the InputStream of captures.
	 */
	public FalseNonMatchStream(InputStream stream) {
		this.stream = stream;
		// Reads one record ahead, and hasNext only checks whether that record exists.
		capture = getCaptureData(); // read the first entry
	}



	/**
	 * 
	 * Reads the next Capture from the stream.
	 *
	 * @return Single capture entry, or null if we have reached the end of input or the entry is malformed.
	 */
	private final Capture getCaptureData()
	{
		Capture capture = null;
		// A '\n' ends a record on every platform; the '\r' of "\r\n" is skipped as whitespace.
		int separator = '\n';
		int c;
		StringBuilder sid = new StringBuilder();

		try {
			// skip any whitespace
			c = stream.read ();
			// read() returns -1 at end of input, which matches none of these tests, so every loop
			// stops there.
			while (Character.isWhitespace(c))
			{
				c = stream.read (); 
			}



			//	read letters and digits as the subject id
			int error_flag;
			while (Character.isDigit(c) || Character.isLetter(c))
			{
				sid.append((char)c);
				c = stream.read (); 
			}

			// skip any whitespace
			while (Character.isWhitespace(c))
			{
				c = stream.read (); 
			}
			
			// a comma separates the subject id from the error flag
			if (c != ',') {
				// A malformed line yields null, which ends the iteration, and later lines are
				// never read. An empty subject id is accepted.
				return capture;
			}
			
			c = stream.read (); 
			while (Character.isWhitespace(c))
			{
				c = stream.read ();
			}
			if ((c == '0') || (c == '1'))
			{
				error_flag = c - '0';
			} else
			{
				return capture;
			}

			// skip all whitespaces and make sure that EOL follows
			c = stream.read ();
			
			while (Character.isWhitespace(c) && (c != separator))
			{
				c = stream.read (); 
			}
			// The end of input also ends the last record.
			if (c != separator && c != -1)
			{
				return capture;
			}
			capture = new Capture();
			capture.subject_id = sid.toString();
			capture.is_error = error_flag;

			return capture;
		} catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}


	@Override
	/**
	 * Check whether there is a value in the stream
	 * 
	 * @return true if the stream is not empty
	 */
	public boolean hasNext() {
		return (capture != null);
	}

	@Override
	/**
	 * Returns the current capture and reads the next one
	 */
	public Capture next() {
		Capture oldCapture = capture;
		capture = getCaptureData();
		return oldCapture;
	}

	@Override
	/**
	 * Remove is not supported by this iterator type
	 */
	public void remove() {

	}

}
