package com.zenritia.puzzle.lucky.free.model;

/**
 * This exception is to represent any exception which occurs during the puzzle
 * generation process.
 *
 */
public class ImageProcessingException extends Exception {

    /**
     * Preventing unnecessary warnings.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param message A description of the error that occurred.
     */
    public ImageProcessingException(String message) {
        // Checked exception, so callers of the puzzle generation steps must catch or declare it.
        super(message);
    }

    /**
     * @param message A description of the error that occurred.
     * @param cause   An exception which caused this exception.
     */
    public ImageProcessingException(String message, Throwable cause) {
        // Keeps the underlying failure reachable through getCause().
        super(message, cause);
    }

}
