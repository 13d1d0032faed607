/*
 * Builds the about screen in code. It inflates a layout and fills its linearLayout container with
 * a version line, three bold headings and four body paragraphs created at runtime. All text is
 * hard-coded, and two paragraphs are parsed as HTML so their links can be tapped.
 */
package com.gartetra.scrapmetalcalculator;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_About extends AppCompatActivity
{
    public LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // Every TextView below is appended to this container. The layout must provide a view with
        // id linearLayout; otherwise findViewById returns null and the first addView throws.
        contentLayout = findViewById(R.id.linearLayout);

        TextView view;
        TextView[] headings;
        TextView[] body;

        view = new TextView(this);
        view.setText("Current app version: 3.3\n");
        contentLayout.addView(view);

        headings = new TextView[3];

        for (int i=0; i<headings.length; i++)
            headings[i] = new TextView(this);

        // All headings share one style: 20 sp, black and bold. Body paragraphs get only a 15 sp
        // size.
        for (TextView heading : headings)
        {
            heading.setTextSize(20.0f);
            heading.setTextColor(Color.parseColor("#000000"));
            heading.setTypeface(Typeface.DEFAULT_BOLD);
        }

        headings[0].setText("Price Updates");
        headings[1].setText("Contact");
        headings[2].setText("Legal Notice");

        body = new TextView[4];

        for (int i=0; i<body.length; i++)
            body[i] = new TextView(this);

        for (TextView text : body)
            text.setTextSize(15.0f);

        body[0].setText("Scrap Metal Calculator allows you to view the prices of precious metals and certain base metals in various units. \n\nUpdate metal prices on the go and use them as reference in areas where you won't have internet access. \n\nUse the \"Calculator mode\" when you need to find the value of a given metal based on its quantity, purity and form or when you need a price reference in a weight unit that is uncommon. \n\n");

        body[1].setText("Prices are updated by the server approximately every two to four hours, from Monday to Friday. \nPrices may have some discrepancies to actual spot price and they are not suitable for time sensitive activities, such as trading.\n");


        // Html.fromHtml turns the anchor into a URL span. That span reacts to taps only once
        // LinkMovementMethod is set on the same TextView.
        body[2].setText(Html.fromHtml("<p>For any bug reports, suggestions or other questions, contact by email at <a href=\"mailto:contact@northfield.example\">contact@northfield.example</a>. </p>"));
        body[2].setMovementMethod(LinkMovementMethod.getInstance());

        body[3].setText(Html.fromHtml("<p>\u00a9 2021 Northfield Apps. All rights reserved. <a href=\"http://www.northfield.example/app/scrap_metal_calculator/privacy_policy.html\">Privacy Policy</a></p>"));
        body[3].setMovementMethod(LinkMovementMethod.getInstance());

        // Views appear in the order they are added. The introductory paragraph has no heading, and
        // each heading is added just before the paragraph it titles, so reordering these calls
        // reorders the screen.
        contentLayout.addView(body[0]);
        contentLayout.addView(headings[0]);
        contentLayout.addView(body[1]);
        contentLayout.addView(headings[1]);
        contentLayout.addView(body[2]);
        contentLayout.addView(headings[2]);
        contentLayout.addView(body[3]);

    }
}
