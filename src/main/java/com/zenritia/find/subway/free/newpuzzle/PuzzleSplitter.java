/*
 * Cuts a square picture into puzzle pieces by laying it over a template image in which every piece
 * area is painted in one flat palette color. splitBitmap takes the first rows² colors of
 * paletteColors as targets, appends that grid's drawable ids to drawableIds and picks the
 * template, then hands off to buildPieces. buildPieces scales template and picture to the same
 * square size and collects the picture's pixels under each target color. It then crops each
 * collection to its bounding box and wraps the resulting bitmap in a PieceItem. targetColors is
 * shared state set by splitBitmap, so buildPieces called first on a fresh instance fails on the
 * null array.
 */
package com.zenritia.find.subway.free.newpuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.zenritia.puzzle.lucky.free.R;

import java.util.ArrayList;

public class PuzzleSplitter {


    /**
     * Each constant comes from a six-digit hex string, so its alpha is FF. Template pixels are
     * compared with these ints by exact equality, so a template must use these precise opaque
     * values for its pieces to be found.
     */
    public static final int colorPureRed = Color.parseColor("#ff0000");
    public static final int colorCoralRed = Color.parseColor("#f34545");
    public static final int colorLightRed = Color.parseColor("#ea7d7d");
    public static final int colorPaleRed = Color.parseColor("#f8b6b6");
    public static final int colorRedOrange = Color.parseColor("#ff3600");
    public static final int colorDarkOrangeRed = Color.parseColor("#e24e26");
    public static final int colorBrickRed = Color.parseColor("#c25e43");

    public static final int colorBrown = Color.parseColor("#935645");
    public static final int colorDarkBrown = Color.parseColor("#6d463c");
    public static final int colorDeepBrown = Color.parseColor("#513d38");
    public static final int colorOrange = Color.parseColor("#fd7100");
    public static final int colorSoftOrange = Color.parseColor("#eb8430");
    public static final int colorTan = Color.parseColor("#d8935b");
    public static final int colorCamel = Color.parseColor("#9a7251");
    public static final int colorUmber = Color.parseColor("#6d4f38");
    public static final int colorDarkUmber = Color.parseColor("#534539");
    public static final int colorAmber = Color.parseColor("#ffc000");
    public static final int colorGoldenrod = Color.parseColor("#dcaf26");
    public static final int colorKhaki = Color.parseColor("#b39c57");
    public static final int colorOlive = Color.parseColor("#937c34");
    public static final int colorDarkOlive = Color.parseColor("#6f5d25");
    public static final int colorDarkGold = Color.parseColor("#4a3d16");
    public static final int colorGrayBrown = Color.parseColor("#625c4a");


    public static final int colorLimeYellow = Color.parseColor("#deff00");
    public static final int colorChartreuse = Color.parseColor("#b2c727");
    public static final int colorYellowGreen = Color.parseColor("#909e2e");
    public static final int colorMossGreen = Color.parseColor("#667024");
    public static final int colorLime = Color.parseColor("#84ff00");
    public static final int colorGrassGreen = Color.parseColor("#74c61d");
    public static final int colorForestGreen = Color.parseColor("#467f08");
    public static final int colorDarkGreen = Color.parseColor("#2e5108");
    public static final int colorDeepGreen = Color.parseColor("#152701");
    public static final int colorNeonGreen = Color.parseColor("#18ff00");
    public static final int colorGreen = Color.parseColor("#26c216");
    public static final int colorLeafGreen = Color.parseColor("#2d8523");
    public static final int colorPineGreen = Color.parseColor("#185911");
    public static final int colorSpringGreen = Color.parseColor("#00fe60");
    public static final int colorEmeraldGreen = Color.parseColor("#1ed763");
    public static final int colorJadeGreen = Color.parseColor("#22af57");
    public static final int colorSeaGreen = Color.parseColor("#1e7a40");
    public static final int colorDarkSeaGreen = Color.parseColor("#15542d");
    public static final int colorAquaGreen = Color.parseColor("#00ffa8");
    public static final int colorMint = Color.parseColor("#10cf8e");
    public static final int colorTealGreen = Color.parseColor("#0ea672");
    public static final int colorDarkTeal = Color.parseColor("#086d4a");
    public static final int colorDeepTeal = Color.parseColor("#054c34");


    public static final int colorCyan = Color.parseColor("#00fcff");
    public static final int colorTurquoise = Color.parseColor("#06cfd1");
    public static final int colorDarkTurquoise = Color.parseColor("#08a0a2");
    public static final int colorTealBlue = Color.parseColor("#0d7f80");
    public static final int colorDeepCyan = Color.parseColor("#094f50");
    public static final int colorNightTeal = Color.parseColor("#023c3d");
    public static final int colorSkyBlue = Color.parseColor("#00a2ff");
    public static final int colorAzure = Color.parseColor("#0d85ca");
    public static final int colorSteelBlue = Color.parseColor("#0b527a");
    public static final int colorDarkSteelBlue = Color.parseColor("#063c5b");
    public static final int colorBlue = Color.parseColor("#003cff");
    public static final int colorRoyalBlue = Color.parseColor("#0635cd");
    public static final int colorNavyBlue = Color.parseColor("#0c2576");
    public static final int colorMidnightBlue = Color.parseColor("#02103d");
    public static final int colorIndigo = Color.parseColor("#1200ff");
    public static final int colorDeepIndigo = Color.parseColor("#0f03ad");
    public static final int colorDarkIndigo = Color.parseColor("#09035e");
    /**
     * Last of the 64 palette entries, at index 63, so it is only a target when rows is 8.
     */
    public static final int colorViolet = Color.parseColor("#a200ff");


    /**
     * One entry per template pixel in row-major order, pairing the template's own color with its
     * (x, y). Rebuilt on every buildPieces call.
     */
    private IndexedPosition[] templatePixels;
    /**
     * Slot c collects the picture's pixels lying under targetColors[c], in row-major order. The
     * slot stays null if that color never occurs in the template. Its length equals
     * targetColors.length.
     */
    private ArrayList<IndexedPosition>[] piecesByColor;

    /**
     * The first rows² palette colors, copied by splitBitmap. Index c here becomes the piece index
     * passed to PieceTarget.
     */
    private int[] targetColors;

    /**
     * Array order fixes each piece's index: template color paletteColors[i] becomes piece i. The
     * 64 entries cover at most an 8×8 layout, since splitBitmap takes the first rows² of
     * them.
     */
    private int[] paletteColors = {
            colorPureRed, // 纯红
            colorCoralRed, // 珊瑚红
            colorLightRed,// 浅红
            colorPaleRed,//淡红
            colorRedOrange,//红橙
            colorDarkOrangeRed,//深橙红
            colorBrickRed,//砖红

            colorBrown,//褐色
            colorDarkBrown,//深褐红
            colorDeepBrown,//暗褐色
            colorOrange,//橙色
            colorSoftOrange,//柔橙色
            colorTan,//晒伤色
            colorCamel,//驼色
            colorUmber,//土黄
            colorDarkUmber,//深土黄
            colorAmber,//琥珀黄
            colorGoldenrod,//金菊黄
            colorKhaki,//卡其色
            colorOlive,//橄榄色
            colorDarkOlive,//暗榄色
            colorDarkGold,//暗金色
            colorGrayBrown,//灰褐色


            colorLimeYellow,//柠檬黄
            colorChartreuse,//黄绿色
            colorYellowGreen,//黄绿带灰色
            colorMossGreen,//苔藓绿
            colorLime,//酸橙绿
            colorGrassGreen,//草绿色
            colorForestGreen,//森林绿
            colorDarkGreen,//深草绿
            colorDeepGreen,//深草绿色
            colorNeonGreen,//霓虹绿
            colorGreen,//纯绿色
            colorLeafGreen,//叶绿
            colorPineGreen,//松石绿
            colorSpringGreen,//春绿色
            colorEmeraldGreen,//翠绿
            colorJadeGreen,//翡翠绿
            colorSeaGreen,//海绿
            colorDarkSeaGreen,//深海绿
            colorAquaGreen,//浅绿
            colorMint,//薄荷绿
            colorTealGreen,//沉闷绿
            colorDarkTeal,//暗鸭绿
            colorDeepTeal,//暗鸭绿色

            colorCyan,//青色
            colorTurquoise,//亮蓝绿
            colorDarkTurquoise,//深蓝绿
            colorTealBlue,//鸭蓝色
            colorDeepCyan,//深青绿
            colorNightTeal,//暗蓝绿
            colorSkyBlue,//天蓝色
            colorAzure,//天青色
            colorSteelBlue,//钢青色
            colorDarkSteelBlue,//深钢蓝
            colorBlue,//纯蓝色
            colorRoyalBlue,//亮天蓝色
            colorNavyBlue,//藏青色
            colorMidnightBlue,//午夜蓝
            colorIndigo,//靛蓝色
            colorDeepIndigo,//深靛蓝色
            colorDarkIndigo,//暗靛蓝色
            colorViolet,//紫色


    };

    /**
     * Filled by the addLayoutNDrawables helpers in order 1..rows². Nothing in this class clears
     * it, so each splitBitmap call appends another set.
     */
    private ArrayList<Integer> drawableIds = new ArrayList<Integer>();

    /**
     * Appends four ids, matching rows² = 4 for a 2×2 grid.
     */
    private void addLayout2Drawables() {
        drawableIds.add(R.drawable.select_bg_sc_2_2_1);
        drawableIds.add(R.drawable.select_bg_sc_2_2_2);
        drawableIds.add(R.drawable.select_bg_sc_2_2_3);
        drawableIds.add(R.drawable.select_bg_sc_2_2_4);
    }

    /**
     * Appends nine ids, suffixes 1 to 9, for rows 3.
     */
    private void addLayout3Drawables() {
        drawableIds.add(R.drawable.select_bg_sc_3_3_1);
        drawableIds.add(R.drawable.select_bg_sc_3_3_2);
        drawableIds.add(R.drawable.select_bg_sc_3_3_3);
        drawableIds.add(R.drawable.select_bg_sc_3_3_4);
        drawableIds.add(R.drawable.select_bg_sc_3_3_5);
        drawableIds.add(R.drawable.select_bg_sc_3_3_6);
        drawableIds.add(R.drawable.select_bg_sc_3_3_7);
        drawableIds.add(R.drawable.select_bg_sc_3_3_8);
        drawableIds.add(R.drawable.select_bg_sc_3_3_9);
    }

    /**
     * Appends sixteen ids, suffixes 1 to 16, for rows 4.
     */
    private void addLayout4Drawables() {
        drawableIds.add(R.drawable.select_bg_sc_4_4_1);
        drawableIds.add(R.drawable.select_bg_sc_4_4_2);
        drawableIds.add(R.drawable.select_bg_sc_4_4_3);
        drawableIds.add(R.drawable.select_bg_sc_4_4_4);
        drawableIds.add(R.drawable.select_bg_sc_4_4_5);
        drawableIds.add(R.drawable.select_bg_sc_4_4_6);
        drawableIds.add(R.drawable.select_bg_sc_4_4_7);
        drawableIds.add(R.drawable.select_bg_sc_4_4_8);
        drawableIds.add(R.drawable.select_bg_sc_4_4_9);
        drawableIds.add(R.drawable.select_bg_sc_4_4_10);
        drawableIds.add(R.drawable.select_bg_sc_4_4_11);
        drawableIds.add(R.drawable.select_bg_sc_4_4_12);
        drawableIds.add(R.drawable.select_bg_sc_4_4_13);
        drawableIds.add(R.drawable.select_bg_sc_4_4_14);
        drawableIds.add(R.drawable.select_bg_sc_4_4_15);
        drawableIds.add(R.drawable.select_bg_sc_4_4_16);
    }

    /**
     * Appends twenty-five ids, suffixes 1 to 25, for rows 5.
     */
    private void addLayout5Drawables() {
        drawableIds.add(R.drawable.select_bg_sc_5_5_1);
        drawableIds.add(R.drawable.select_bg_sc_5_5_2);
        drawableIds.add(R.drawable.select_bg_sc_5_5_3);
        drawableIds.add(R.drawable.select_bg_sc_5_5_4);
        drawableIds.add(R.drawable.select_bg_sc_5_5_5);
        drawableIds.add(R.drawable.select_bg_sc_5_5_6);
        drawableIds.add(R.drawable.select_bg_sc_5_5_7);
        drawableIds.add(R.drawable.select_bg_sc_5_5_8);
        drawableIds.add(R.drawable.select_bg_sc_5_5_9);
        drawableIds.add(R.drawable.select_bg_sc_5_5_10);
        drawableIds.add(R.drawable.select_bg_sc_5_5_11);
        drawableIds.add(R.drawable.select_bg_sc_5_5_12);
        drawableIds.add(R.drawable.select_bg_sc_5_5_13);
        drawableIds.add(R.drawable.select_bg_sc_5_5_14);
        drawableIds.add(R.drawable.select_bg_sc_5_5_15);
        drawableIds.add(R.drawable.select_bg_sc_5_5_16);
        drawableIds.add(R.drawable.select_bg_sc_5_5_17);
        drawableIds.add(R.drawable.select_bg_sc_5_5_18);
        drawableIds.add(R.drawable.select_bg_sc_5_5_19);
        drawableIds.add(R.drawable.select_bg_sc_5_5_20);
        drawableIds.add(R.drawable.select_bg_sc_5_5_21);
        drawableIds.add(R.drawable.select_bg_sc_5_5_22);
        drawableIds.add(R.drawable.select_bg_sc_5_5_23);
        drawableIds.add(R.drawable.select_bg_sc_5_5_24);
        drawableIds.add(R.drawable.select_bg_sc_5_5_25);
    }

    /**
     * Appends thirty-six ids, suffixes 1 to 36, for rows 6.
     */
    private void addLayout6Drawables() {
        drawableIds.add(R.drawable.select_bg_sc_6_6_1);
        drawableIds.add(R.drawable.select_bg_sc_6_6_2);
        drawableIds.add(R.drawable.select_bg_sc_6_6_3);
        drawableIds.add(R.drawable.select_bg_sc_6_6_4);
        drawableIds.add(R.drawable.select_bg_sc_6_6_5);
        drawableIds.add(R.drawable.select_bg_sc_6_6_6);
        drawableIds.add(R.drawable.select_bg_sc_6_6_7);
        drawableIds.add(R.drawable.select_bg_sc_6_6_8);
        drawableIds.add(R.drawable.select_bg_sc_6_6_9);
        drawableIds.add(R.drawable.select_bg_sc_6_6_10);
        drawableIds.add(R.drawable.select_bg_sc_6_6_11);
        drawableIds.add(R.drawable.select_bg_sc_6_6_12);
        drawableIds.add(R.drawable.select_bg_sc_6_6_13);
        drawableIds.add(R.drawable.select_bg_sc_6_6_14);
        drawableIds.add(R.drawable.select_bg_sc_6_6_15);
        drawableIds.add(R.drawable.select_bg_sc_6_6_16);
        drawableIds.add(R.drawable.select_bg_sc_6_6_17);
        drawableIds.add(R.drawable.select_bg_sc_6_6_18);
        drawableIds.add(R.drawable.select_bg_sc_6_6_19);
        drawableIds.add(R.drawable.select_bg_sc_6_6_20);
        drawableIds.add(R.drawable.select_bg_sc_6_6_21);
        drawableIds.add(R.drawable.select_bg_sc_6_6_22);
        drawableIds.add(R.drawable.select_bg_sc_6_6_23);
        drawableIds.add(R.drawable.select_bg_sc_6_6_24);
        drawableIds.add(R.drawable.select_bg_sc_6_6_25);
        drawableIds.add(R.drawable.select_bg_sc_6_6_26);
        drawableIds.add(R.drawable.select_bg_sc_6_6_27);
        drawableIds.add(R.drawable.select_bg_sc_6_6_28);
        drawableIds.add(R.drawable.select_bg_sc_6_6_29);
        drawableIds.add(R.drawable.select_bg_sc_6_6_30);
        drawableIds.add(R.drawable.select_bg_sc_6_6_31);
        drawableIds.add(R.drawable.select_bg_sc_6_6_32);
        drawableIds.add(R.drawable.select_bg_sc_6_6_33);
        drawableIds.add(R.drawable.select_bg_sc_6_6_34);
        drawableIds.add(R.drawable.select_bg_sc_6_6_35);
        drawableIds.add(R.drawable.select_bg_sc_6_6_36);


    }

    /**
     * Appends forty-nine ids, suffixes 1 to 49, for rows 7.
     */
    private void addLayout7Drawables() {
        drawableIds.add(R.drawable.select_bg_sc_7_7_1);
        drawableIds.add(R.drawable.select_bg_sc_7_7_2);
        drawableIds.add(R.drawable.select_bg_sc_7_7_3);
        drawableIds.add(R.drawable.select_bg_sc_7_7_4);
        drawableIds.add(R.drawable.select_bg_sc_7_7_5);
        drawableIds.add(R.drawable.select_bg_sc_7_7_6);
        drawableIds.add(R.drawable.select_bg_sc_7_7_7);
        drawableIds.add(R.drawable.select_bg_sc_7_7_8);
        drawableIds.add(R.drawable.select_bg_sc_7_7_9);
        drawableIds.add(R.drawable.select_bg_sc_7_7_10);
        drawableIds.add(R.drawable.select_bg_sc_7_7_11);
        drawableIds.add(R.drawable.select_bg_sc_7_7_12);
        drawableIds.add(R.drawable.select_bg_sc_7_7_13);
        drawableIds.add(R.drawable.select_bg_sc_7_7_14);
        drawableIds.add(R.drawable.select_bg_sc_7_7_15);
        drawableIds.add(R.drawable.select_bg_sc_7_7_16);
        drawableIds.add(R.drawable.select_bg_sc_7_7_17);
        drawableIds.add(R.drawable.select_bg_sc_7_7_18);
        drawableIds.add(R.drawable.select_bg_sc_7_7_19);
        drawableIds.add(R.drawable.select_bg_sc_7_7_20);
        drawableIds.add(R.drawable.select_bg_sc_7_7_21);
        drawableIds.add(R.drawable.select_bg_sc_7_7_22);
        drawableIds.add(R.drawable.select_bg_sc_7_7_23);
        drawableIds.add(R.drawable.select_bg_sc_7_7_24);
        drawableIds.add(R.drawable.select_bg_sc_7_7_25);
        drawableIds.add(R.drawable.select_bg_sc_7_7_26);
        drawableIds.add(R.drawable.select_bg_sc_7_7_27);
        drawableIds.add(R.drawable.select_bg_sc_7_7_28);
        drawableIds.add(R.drawable.select_bg_sc_7_7_29);
        drawableIds.add(R.drawable.select_bg_sc_7_7_30);
        drawableIds.add(R.drawable.select_bg_sc_7_7_31);
        drawableIds.add(R.drawable.select_bg_sc_7_7_32);
        drawableIds.add(R.drawable.select_bg_sc_7_7_33);
        drawableIds.add(R.drawable.select_bg_sc_7_7_34);
        drawableIds.add(R.drawable.select_bg_sc_7_7_35);
        drawableIds.add(R.drawable.select_bg_sc_7_7_36);
        drawableIds.add(R.drawable.select_bg_sc_7_7_37);
        drawableIds.add(R.drawable.select_bg_sc_7_7_38);
        drawableIds.add(R.drawable.select_bg_sc_7_7_39);
        drawableIds.add(R.drawable.select_bg_sc_7_7_40);
        drawableIds.add(R.drawable.select_bg_sc_7_7_41);
        drawableIds.add(R.drawable.select_bg_sc_7_7_42);
        drawableIds.add(R.drawable.select_bg_sc_7_7_43);
        drawableIds.add(R.drawable.select_bg_sc_7_7_44);
        drawableIds.add(R.drawable.select_bg_sc_7_7_45);
        drawableIds.add(R.drawable.select_bg_sc_7_7_46);
        drawableIds.add(R.drawable.select_bg_sc_7_7_47);
        drawableIds.add(R.drawable.select_bg_sc_7_7_48);
        drawableIds.add(R.drawable.select_bg_sc_7_7_49);

    }

    /**
     * Returns the field itself, not a copy, so callers see later appends and their own changes
     * affect this instance.
     */
    public ArrayList<Integer> getDrawableIds() {
        return drawableIds;
    }

    // bmpOriginSize 原始图片大小
    // bmpConatinerSize 容器大小
    public ArrayList<PieceItem> splitBitmap(Context context, int rows, Bitmap bmpOrigin, int bmpOriginSize, int bmpConatinerSize) {
        // Copies the first rows² palette entries: rows 3 gives indexes 0 to 8, rows 8 gives all
        // 64. Any rows above 8 needs more than 64 entries, so the copy loop throws
        // ArrayIndexOutOfBoundsException.
        targetColors = new int[rows * rows];
        for (int i = 0; i < targetColors.length; i++) {
            targetColors[i] = paletteColors[i];
        }

        // Stays -1 for any rows outside 2 to 8, since there is no default branch.
        int layoutResId = -1;
        switch (rows) {
            case 2:
                addLayout2Drawables();
                layoutResId = R.drawable.moban_2_2_1;
                break;
            case 3:
                addLayout3Drawables();
                layoutResId = R.drawable.moban_3_3_1;
                break;
            case 4:
                addLayout4Drawables();
                layoutResId = R.drawable.moban_4_4_1;
                break;
            case 5:
                addLayout5Drawables();
                layoutResId = R.drawable.moban_5_5_1;
                break;
            case 6:
                addLayout6Drawables();
                layoutResId = R.drawable.moban_6_6_1;
                break;
            case 7:
                addLayout7Drawables();
                layoutResId = R.drawable.moban_7_7_1;
                break;
            // No drawable helper exists for 8, so drawableIds is left as it was.
            case 8:
                layoutResId = R.drawable.moban_8_8_1;
                break;
        }
        return buildPieces(context, layoutResId, bmpOrigin, bmpOriginSize, bmpConatinerSize);
    }

    /**
     * Works only on colors already in targetColors. Every target color must occur at least once in
     * the scaled template, otherwise its slot in piecesByColor is null and the bounding-box step
     * throws NullPointerException on it.
     */
    public ArrayList<PieceItem> buildPieces(Context context, int templateResId, Bitmap bmpOrigin, int bmpOriginSize, int bmpConatinerSize) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), templateResId);
        Log.e("aaaaaaaaaaa", bitmap.getWidth() + "   bitmap ");
        // Forces the template to a bmpOriginSize square regardless of its own aspect. Filtering
        // can blend colors along piece borders, and such blended pixels equal no palette value, so
        // they end up in no piece.
        Bitmap template = Bitmap.createScaledBitmap(bitmap, bmpOriginSize, bmpOriginSize, true);
        Log.e("aaaaaaaaaaa", template.getWidth() + "   bitmap2222 ");
        Bitmap sourceBitmap = null;
        // Only the width is compared. A picture already as wide as the scaled template is used
        // unchanged, and any other picture is scaled to the same square.
        if (bmpOrigin.getWidth() != template.getWidth()) {
            sourceBitmap = Bitmap.createScaledBitmap(bmpOrigin, bmpOriginSize, bmpOriginSize, true);
        } else {
            sourceBitmap = bmpOrigin;
        }

        // Both arrays use stride w, so index i holds pixel (i % w, i / w) in template and picture
        // alike. This is what lets the loop below pair them by index.
        int[] colors = new int[template.getWidth() * template.getHeight()];
        template.getPixels(colors, 0, template.getWidth(), 0, 0, template.getWidth(), template.getHeight());

        int[] sourceColors = new int[template.getWidth() * template.getHeight()];
        sourceBitmap.getPixels(sourceColors, 0, template.getWidth(), 0, 0, template.getWidth(), template.getHeight());
        template.recycle();


        int w = template.getWidth();
        int h = template.getHeight();
        templatePixels = new IndexedPosition[colors.length];
        piecesByColor = new ArrayList[targetColors.length];

        // Row-major walk; for example with w = 600, i = 1205 gives x = 5, y = 2.
        for (int i = 0; i < templatePixels.length; i++) {
            int x = i % w;
            int y = i / w;

            templatePixels[i] = new IndexedPosition(colors[i], true, new Point(x, y));

            // Exact int comparison against all target colors. The 64 palette values are pairwise
            // distinct, so a pixel joins at most one list.
            for (int c = 0; c < targetColors.length; c++) {
                if (colors[i] == targetColors[c]) {
                    if (piecesByColor[c] == null) {
                        piecesByColor[c] = new ArrayList<IndexedPosition>();
                    }
                    // Stores the picture's color at that spot, not the template's, so each piece
                    // carries the photo content cut to the template shape.
                    piecesByColor[c].add(new IndexedPosition(sourceColors[i], true, new Point(x, y)));
                }
            }

        }

        Rect[] rect = new Rect[targetColors.length];
        for (int i = 0; i < piecesByColor.length; i++) {
            ArrayList<IndexedPosition> pieceByColor = piecesByColor[i];
            rect[i] = new Rect();
            // Because pixels were added in row-major order, the first element has the smallest y
            // and the last the largest, so top and bottom need no scan.
            rect[i].top = pieceByColor.get(0).position.y;
            rect[i].bottom = pieceByColor.get(pieceByColor.size() - 1).position.y;
            int l = pieceByColor.get(0).position.x;
            int r = pieceByColor.get(0).position.x;
            // x is not ordered across rows, so left and right need a full scan for the minimum and
            // maximum.
            for (int j = 0; j < pieceByColor.size(); j++) {
                if (l > pieceByColor.get(j).position.x) {
                    l = pieceByColor.get(j).position.x;
                }
                if (r < pieceByColor.get(j).position.x) {
                    r = pieceByColor.get(j).position.x;
                }
            }
            // left, top, right and bottom are all inclusive pixel coordinates here, unlike the
            // usual exclusive right and bottom of Rect.
            rect[i].left = l;
            rect[i].right = r;

        }

        ArrayList<PieceItem> list = new ArrayList<PieceItem>();
        for (int i = 0; i < piecesByColor.length; i++) {
            ArrayList<IndexedPosition> pieceByColor = piecesByColor[i];

            // The +1 follows from the inclusive bounds: pixels spanning x = 10 to 19 give width
            // 10.
            int width = rect[i].right - rect[i].left + 1;
            int height = rect[i].bottom - rect[i].top + 1;

            // A fresh ARGB_8888 bitmap starts fully transparent. Cells of the box outside the
            // piece shape, and any blended border pixels, stay transparent.
            Bitmap bp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int j = 0; j < pieceByColor.size(); j++) {
                IndexedPosition indexedPosition = pieceByColor.get(j);
                // Shifts each pixel from template coordinates into the piece bitmap by subtracting
                // the box's left and top.
                bp.setPixel(indexedPosition.position.x - rect[i].left, indexedPosition.position.y - rect[i].top, indexedPosition.color);
            }

            // Position is passed in bmpOriginSize coordinates, while width and height are rescaled
            // to the container. The int product width * bmpConatinerSize is computed first, then
            // divided as a float and truncated. For example, width 101, container 300 and origin
            // 600 give 30300 / 600 = 50.5, which becomes 50.
            PieceTarget pieceTarget = new PieceTarget(rect[i].left, rect[i].top, i, (int) (width * bmpConatinerSize * 1f / bmpOriginSize), (int) (height * bmpConatinerSize * 1f / bmpOriginSize));
            PieceItem pieceItem = new PieceItem(bp, pieceTarget);

            list.add(pieceItem);


        }
        // List order follows palette index, so element i is the piece built from targetColors[i].
        return list;
    }


}
