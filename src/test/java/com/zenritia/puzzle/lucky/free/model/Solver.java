package com.zenritia.puzzle.lucky.free.model;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** Finds the shortest way to solve a small board, by breadth-first search over its orders. */
public final class Solver {

    private static final int[][] STEPS = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

    /**
     * @param numbers The tile numbers by row and column, 0 for the blank.
     * @return The cells {row, column} to tap, one after another, to reach the solved order.
     */
    public static List<int[]> solve(int[][] numbers) {
        final int size = numbers.length;
        final StringBuilder start = new StringBuilder();
        final StringBuilder goal = new StringBuilder();
        for (int cell = 0; cell < size * size; cell++) {
            start.append((char) numbers[cell / size][cell % size]);
            goal.append((char) ((cell + 1) % (size * size)));
        }
        final Map<String, String> previous = new HashMap<>();
        final ArrayDeque<String> queue = new ArrayDeque<>();
        previous.put(start.toString(), null);
        queue.add(start.toString());
        while (!previous.containsKey(goal.toString())) {
            final String state = queue.remove();
            final int blank = state.indexOf(0);
            for (int[] step : STEPS) {
                final int row = blank / size + step[0];
                final int column = blank % size + step[1];
                if (row < 0 || row >= size || column < 0 || column >= size) {
                    continue;
                }
                final char[] next = state.toCharArray();
                next[blank] = next[row * size + column];
                next[row * size + column] = 0;
                if (!previous.containsKey(new String(next))) {
                    previous.put(new String(next), state);
                    queue.add(new String(next));
                }
            }
        }
        final LinkedList<int[]> taps = new LinkedList<>();
        for (String state = goal.toString(); previous.get(state) != null; state = previous.get(state)) {
            // A tapped tile takes the blank's cell, so the blank ends where the tapped tile was.
            taps.addFirst(new int[]{state.indexOf(0) / size, state.indexOf(0) % size});
        }
        return taps;
    }

    /** @return The tile numbers of the board by row and column, 0 for the blank. */
    public static int[][] numbers(Board board) {
        final int[][] numbers = new int[board.getSize()][board.getSize()];
        for (int row = 0; row < board.getSize(); row++) {
            for (int column = 0; column < board.getSize(); column++) {
                numbers[row][column] = board.getTileAt(row, column).getNumber();
            }
        }
        return numbers;
    }
}
