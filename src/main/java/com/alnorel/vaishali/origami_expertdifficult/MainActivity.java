/*
 * Fills a plain text list from the expert_titles string array and opens Origami_step_by_step for
 * the tapped row.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Expert section: one entry per Origami_step_by_step page, showing its title. A click opens that
 * page.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView expertList = findViewById(R.id.expertList);
        expertList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.expert_titles)));
        // The listener uses only the position, so a click made without a row view still works.
        expertList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(MainActivity.this, Origami_step_by_step.class);
            // The zero-based row position is the page key, so tapping the third row sends 2. The
            // array order must therefore follow the page order.
            intent.putExtra("key", position);
            startActivity(intent);
        });
    }
}
