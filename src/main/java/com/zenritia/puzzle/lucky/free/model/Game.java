package com.zenritia.puzzle.lucky.free.model;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Random;

/**
 * A sliding-puzzle game: a board, the shuffled order it starts from, and the picture cut into its
 * tiles.
 */
public class Game {

    /** Difficulty levels, by the number of tiles per side. */
    public enum Level {
        EASY(3), MEDIUM(4), HARD(5);

        private final int size;

        Level(int size) {
            this.size = size;
        }
    }

    /** Level of a custom game. */
    private static final Level DEFAULT_LEVEL = Level.MEDIUM;

    private final Level difficulty;
    private final Board board;
    /** The shuffled order that start() puts the board in; see {@link Board#arrange(int[])}. */
    private final int[] startOrder;
    private boolean started;

    /** Integer drawable resource id or String file path, or null for none. */
    private Serializable selectedImage;
    private int imageWidth;
    private int imageHeight;
    private int tileWidth;
    private int tileHeight;

    /** A custom game, at the default level. */
    public Game() {
        this(DEFAULT_LEVEL);
    }

    /** A game at the given level, with a new shuffled order. */
    public Game(Level level) {
        difficulty = (level != null) ? level : DEFAULT_LEVEL;
        board = new Board(difficulty.size);
        startOrder = shuffledOrder(difficulty.size, new Random());
    }

    /** @return The game's level. */
    public Level getDifficulty() {
        return difficulty;
    }

    /** @return The game's board; it stays the same object for the whole game. */
    public Board getBoard() {
        return board;
    }

    /** Puts the board in solved order, so the whole picture shows. The game is not started. */
    public void preview() {
        board.arrange(Board.solvedOrder(board.getSize()));
        started = false;
    }

    /** Puts the board in this game's shuffled order (the same on every call) and starts the game. */
    public void start() {
        board.arrange(startOrder);
        started = true;
    }

    /** @return Whether start() has been called since the last preview(). */
    public boolean isStarted() {
        return started;
    }

    /** @return Whether the game is started and every tile is back in its home cell. */
    public boolean isSolved() {
        return started && board.isSolved();
    }

    /**
     * Selects the picture: an Integer drawable resource id or a String file path. Its size is read
     * by {@link #updateImageSize(Activity)}.
     */
    public void setSelectedImage(Serializable image) {
        selectedImage = image;
        imageWidth = 0;
        imageHeight = 0;
        for (int number = 0; number < board.getSize() * board.getSize(); number++) {
            board.getTile(number).setDrawable(null);
        }
    }

    /** Drops the selected picture and the tile drawables. */
    public void resetSelectedImage() {
        setSelectedImage(null);
    }

    /** @return Whether a picture is selected. */
    public boolean isImageSelected() {
        return selectedImage != null;
    }

    /**
     * Reads the selected picture's width and height without decoding it.
     * @throws ImageProcessingException when no picture is selected or it cannot be read.
     */
    public void updateImageSize(Activity activity) throws ImageProcessingException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(activity, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new ImageProcessingException("Cannot read the size of image " + selectedImage);
        }
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
    }

    /** @return The picture's width divided by its height, or 1 when its size is not known. */
    public float getImageAspectRatio() {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return 1.0f;
        }
        return (float) imageWidth / imageHeight;
    }

    /** Sets the size in pixels of one tile's drawable, used by the next {@link #loadImage(Activity)}. */
    public void setTileSize(int width, int height) {
        tileWidth = width;
        tileHeight = height;
    }

    /**
     * Scales the selected picture to the board (tile size times tiles per side) and cuts it into
     * one drawable per tile, taken from the tile's home cell. The blank gets none.
     * @throws ImageProcessingException when there is no picture or tile size, or it cannot be decoded.
     */
    public void loadImage(Activity activity) throws ImageProcessingException {
        if (selectedImage == null) {
            throw new ImageProcessingException("No image selected");
        }
        if (tileWidth <= 0 || tileHeight <= 0) {
            throw new ImageProcessingException("Invalid tile size " + tileWidth + " x " + tileHeight);
        }
        final int size = board.getSize();
        final int boardWidth = tileWidth * size;
        final int boardHeight = tileHeight * size;
        final Bitmap source = decode(activity, new BitmapFactory.Options());
        if (source == null) {
            throw new ImageProcessingException("Cannot decode image " + selectedImage);
        }
        final Bitmap scaled = Bitmap.createScaledBitmap(source, boardWidth, boardHeight, true);
        final Resources resources = activity.getResources();
        for (int number = 1; number < size * size; number++) {
            final int row = (number - 1) / size;
            final int column = (number - 1) % size;
            final Bitmap piece = Bitmap.createBitmap(scaled, column * tileWidth, row * tileHeight,
                    tileWidth, tileHeight);
            board.getTile(number).setDrawable(new BitmapDrawable(resources, piece));
        }
        board.getTile(0).setDrawable(null);
    }

    /**
     * Decodes the selected picture with the given options.
     * @return The bitmap, or null when it cannot be decoded or only the bounds were asked for.
     */
    private Bitmap decode(Activity activity, BitmapFactory.Options options) throws ImageProcessingException {
        try {
            if (selectedImage instanceof Integer) {
                return BitmapFactory.decodeResource(activity.getResources(), (Integer) selectedImage, options);
            } else if (selectedImage instanceof String) {
                return BitmapFactory.decodeFile((String) selectedImage, options);
            }
        } catch (Resources.NotFoundException e) {
            throw new ImageProcessingException("Image not found: " + selectedImage, e);
        }
        throw new ImageProcessingException("Unsupported image: " + selectedImage);
    }

    /**
     * @return A random order that is solvable and not solved: the blank stays in the bottom right
     * cell and the other tiles are shuffled into an even permutation.
     */
    private static int[] shuffledOrder(int size, Random random) {
        final int[] solved = Board.solvedOrder(size);
        final int[] order = solved.clone();
        final int count = order.length - 1; // the tiles other than the blank
        do {
            for (int i = count - 1; i > 0; i--) {
                final int j = random.nextInt(i + 1);
                final int swap = order[i];
                order[i] = order[j];
                order[j] = swap;
            }
            int inversions = 0;
            for (int i = 0; i < count; i++) {
                for (int j = i + 1; j < count; j++) {
                    if (order[i] > order[j]) {
                        inversions++;
                    }
                }
            }
            // With the blank at home, only an even permutation of the tiles can be solved.
            if (inversions % 2 != 0) {
                final int swap = order[0];
                order[0] = order[1];
                order[1] = swap;
            }
        } while (Arrays.equals(order, solved));
        return order;
    }
}
