/*
 * Looks up three child views by fixed ids under root, then shows the decoded image resource in the
 * first and the two string resources in the other two. The casts require an ImageView followed by
 * two TextViews.
 */
package com.samsung.android.kinetictypography;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TemplateA extends BaseTemplate {

    public View view1,view2,view3;
    public void setViews(View root, int imageId, int nameId, int introId)
    {
        view1 = root.findViewById(R.id.image);
        view2 = root.findViewById(R.id.name);
        view3 = root.findViewById(R.id.intro);
        ((ImageView)view1).setImageBitmap(BitmapFactory.decodeResource(root.getResources(), imageId));
        ((TextView)view2).setText(nameId);
        ((TextView)view3).setText(introId);
    }
}
