package com.daily;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The quote screen Splash opens: shows the top title, the first master image and the about text
 * that Splash handed to DailyApplication.
 */
public class QuoteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DailyApplication application = DailyApplication.getInstance();
        setTitle(application.getTop_title());

        ImageView masterImage = new ImageView(this);
        masterImage.setImageResource(Integer.parseInt(application.getMasterImgNames().split(",")[0]));
        TextView about = new TextView(this);
        about.setText(application.getAbout_master());

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(masterImage);
        content.addView(about);
        setContentView(content);
    }
}
