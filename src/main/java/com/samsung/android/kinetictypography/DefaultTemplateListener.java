/*
 * When its no-argument end callback runs, it moves its template on by one step through playNext(),
 * and it does nothing if the template is null.
 */
package com.samsung.android.kinetictypography;

public class DefaultTemplateListener extends DefaultListener{
    private Template template = null;

    public DefaultTemplateListener(Template template) {
        this.template = template;
    }

    @Override
    public void onAnimationEnd() {
        if (template != null) {
            template.playNext();
        }
    }
}
