/*
 * Sets up a full-screen text editor: an input field, a nine-column grid of generated color
 * swatches, a two-column grid of font file names, and four toolbar controls. The current choice
 * lives in the public fields selectedColor and selectedFont, which start at the first color
 * resource and the first font. Both adapters and all four click listeners are given this activity
 * itself. onCreate must resolve selectedColor to a real color before it is applied to the text,
 * because the field first holds a resource id.
 */
package com.ixritro.kids.dhoti.photo.editor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.greeting.TextToolbarClickListener;
import app.greeting.OptionsAdapter;

import java.util.ArrayList;

public class TextActivity extends AppCompatActivity {
    public EditText textInput;
    /**
     * Only element 0 of the inline array is used, so the field starts as the resource id of red10,
     * not a color; onCreate replaces it with the resolved ARGB value, and from then on it holds a
     * color int.
     */
    public int selectedColor = (new int[]{R.color.red10, R.color.red20, R.color.red30, R.color.red40, R.color.red50, R.color.red60, R.color.red70, R.color.red80, R.color.red90, R.color.pink10, R.color.pink20, R.color.pink30, R.color.pink40, R.color.pink50, R.color.pink60,  R.color.pink70, R.color.pink80, R.color.pink90, R.color.purple10, R.color.purple20, R.color.purple30,  R.color.purple40, R.color.purple50, R.color.purple60, R.color.purple70,  R.color.purple80,  R.color.purple90, R.color.deepPurple10, R.color.deepPurple20, R.color.deepPurple30,  R.color.deepPurple40, R.color.deepPurple50, R.color.deepPurple60, R.color.deepPurple70,  R.color.deepPurple80,  R.color.deepPurple90,  R.color.teal10, R.color.teal20, R.color.teal30, R.color.teal40, R.color.teal50, R.color.teal60, R.color.teal70, R.color.teal80, R.color.teal90, R.color.green10, R.color.green20, R.color.green30,  R.color.green40, R.color.green50, R.color.green60,  R.color.green70,  R.color.green80, R.color.green90, R.color.orange10, R.color.orange20, R.color.orange30,  R.color.orange40, R.color.orange50,  R.color.orange60, R.color.orange70,  R.color.orange80,  R.color.orange90})[0];
    /**
     * Plain asset file names; the same strings fill the font grid, and selectedFont starts at the
     * first entry.
     */
    public final String fontFiles[] = {"Courgette-Regular.ttf", "GreatVibes-Regular.ttf", "LilitaOne-Regular.ttf", "Margarine-Regular.ttf", "Monoton-Regular.ttf", "MontserratAlternates-Black.ttf", "Orbitron-Black.ttf", "Pacifico-Regular.ttf", "PermanentMarker-Regular.ttf", "Poppins-Black.ttf", "PressStart2P-Regular.ttf", "ShadowsIntoLight.ttf", "Srisakdi-Regular.ttf"};
    public String selectedFont = fontFiles[0];
    public RecyclerView colorsRecycler;
    public RecyclerView fontsRecycler;
    public LinearLayout doneLayout;
    public LinearLayout colorsLayout;
    public LinearLayout fontsLayout;
    public ImageButton backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_text);
        textInput = findViewById(R.id.edittextForText);
        colorsRecycler = findViewById(R.id.colorsRecyclerview);
        fontsRecycler = findViewById(R.id.fontsRecyclerview);
        doneLayout = findViewById(R.id.done);
        colorsLayout = findViewById(R.id.colors);
        fontsLayout = findViewById(R.id.fonts);
        backButton = findViewById(R.id.backButton);

        // Has to come before setTextColor, which reads its argument as an ARGB value; passing the
        // raw resource id would give an unrelated color.
        selectedColor = ContextCompat.getColor(this, selectedColor);
        textInput.setTextColor(selectedColor);

        // Nine columns per row; the 125 swatches built below fill 13 full rows and leave 8 in the
        // last.
        colorsRecycler.setLayoutManager(new GridLayoutManager(this, 9));

        // Filled in four groups in this order: 19 vibrant, 57 pastel, 38 dark and 11 greys, 125
        // entries in total.
        ArrayList<Integer> colors = new ArrayList<>();

        // Add vibrant colors (hue from 0 to 360, step of 20)
        for (int hue = 0; hue <= 360; hue += 20) {
            // The bound is inclusive, so the hues 0, 20, ..., 360 give 19 iterations.
            colors.add(hsvToColor(hue, 1f, 1f));  // Full saturation and value
        }

        // Add pastel colors (hue from 0 to 360, saturation from 0.25 to 0.75, value 1)
        for (int hue = 0; hue <= 360; hue += 20) {
            // Three entries per hue over 19 hues gives 57, the lightest first within each hue.
            colors.add(hsvToColor(hue, 0.25f, 1f)); // Light pastel
            colors.add(hsvToColor(hue, 0.5f, 1f));  // Medium pastel
            colors.add(hsvToColor(hue, 0.75f, 1f)); // Vibrant pastel
        }

        // Add dark colors (hue from 0 to 360, saturation fixed at 1, reduced brightness)
        for (int hue = 0; hue <= 360; hue += 20) {
            // Two entries per hue, 38 in all, with value 0.5 before 0.75 for each hue.
            colors.add(hsvToColor(hue, 1f, 0.5f));  // Darker
            colors.add(hsvToColor(hue, 1f, 0.75f)); // Soft dark
        }

        // Add grayscale colors (value from 0 to 1, step of 0.1)
        for (int step = 0; step <= 10; step++) {
            // With saturation 0 the hue has no effect, so step 0 gives black, step 10 white, and
            // the nine steps between give evenly spaced greys; the divisor 10f keeps this in
            // float, since step / 10 would only yield 0 or 1.
            colors.add(hsvToColor(0, 0f, step / 10f)); // No hue or saturation (grayscale)
        }

        OptionsAdapter colorAdapter = new OptionsAdapter(this, this, colors, 3);
        colorsRecycler.setAdapter(colorAdapter);

        fontsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        OptionsAdapter fontAdapter = new OptionsAdapter(this, this, fontFiles, 4);
        fontsRecycler.setAdapter(fontAdapter);

        // One listener class serves all four controls, told apart by the integer: 0 back, 1 done,
        // 2 colors, 3 fonts.
        backButton.setOnClickListener(new TextToolbarClickListener(this, 0));
        doneLayout.setOnClickListener(new TextToolbarClickListener(this, 1));
        colorsLayout.setOnClickListener(new TextToolbarClickListener(this, 2));
        fontsLayout.setOnClickListener(new TextToolbarClickListener(this, 3));
    }

    /**
     * Wraps Color.HSVToColor, which returns an opaque color; hue is in degrees and saturation and
     * value run from 0 to 1.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }
}
