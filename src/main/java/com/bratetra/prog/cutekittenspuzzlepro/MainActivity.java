/*
 * Offers the grid sizes the player can pick, here one 4 by 7 button, and opens the preview screen
 * for the chosen size, forwarding the part extra this screen was started with.
 */
package com.bratetra.prog.cutekittenspuzzlepro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bratetra.prog.cutekittenspuzzlepro.Data.FieldSize;

public class MainActivity extends Activity implements View.OnClickListener{
    private LinearLayout llSelectWrap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        llSelectWrap = findViewById(R.id.llSelectWrap);

        addButton(llSelectWrap, 4, 7);
    }

    @Override
    public void onClick(View view) {
        // Each size button carries its FieldSize as the tag; views without one are ignored.
        FieldSize fieldSize = (FieldSize) view.getTag();
        if(fieldSize != null)
            startNextActivity(fieldSize);
    }

    private Button getButton(int cols, int rows){
        Button button = new Button(this);
        button.setText(cols + "x" + rows);
        button.setOnClickListener(this);
        button.setTag(new FieldSize(cols, rows));
        // Resource 0 removes the button's default background so only the coloured text shows.
        button.setBackgroundResource(0);
        button.setTextColor(getResources().getColor(R.color.dark_blue));
        return button;
    }

    private void addButton(LinearLayout wrap, int cols, int rows){
        wrap.addView(getButton(cols, rows));
    }

    private void startNextActivity(FieldSize fieldSize){
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("cols", fieldSize.getCols());
        intent.putExtra("rows", fieldSize.getRows());
        // part is passed through unchanged; PreviewActivity uses it to pick which image files to
        // list.
        intent.putExtra("part", getIntent().getStringExtra("part"));
        startActivity(intent);
    }
}
