package fnmr;

/**
 * A single capture attempt: the subject it belongs to and whether it failed.
 */
public class Capture {
	/**
	 * Identifier of the individual.
	 */
	public String subject_id;
	
	/**
	 * 0 means that the capture passed.
	 * 1 means an error occurred.
	 */
	public int is_error;
}
