/*
 * Builds each view inside a Robolectric activity and checks that construction and drawing do not
 * throw, that an XML stroke width reaches the field, and that the center title shows again after
 * blank text.
 */
package lonely.strangersdate.cecommon.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.cecommon.R;

/** The shared views' rules: the play button draws however it is made, the title bar follows its texts. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewRulesTest {

    @Test
    public void thePlayButtonDrawsMadeInCodeOrFromXmlWithoutACoverOrWithAShape() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Three ways in: code only, an empty attribute set, and attributes that set a drawable
        // from the app's resources.
        CircularPlayButton[] buttons = {new CircularPlayButton(host),
                new CircularPlayButton(host, Robolectric.buildAttributeSet().build()),
                new CircularPlayButton(host, Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.yoiibmioigsg, "@drawable/chat_bubble_received").build())};
        for (CircularPlayButton button : buttons) {
            // Laying out first gives the view a 200×200 size, the same as the bitmap it draws
            // into.
            button.layout(0, 0, 200, 200);
            button.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void thePlayIconTakesItsStrokeWidthFromXml() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "7px" is a raw pixel value, so it reaches iconStroke as 7 with no density scaling.
        CircularPlayButton button = new CircularPlayButton(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wtrvlsmqkcye, "7px").build());
        assertEquals(7, button.iconStroke);
    }

    @Test
    public void aTitleHiddenForBlankTextShowsAgainForNewText() {
        TitleBarView bar = new TitleBarView(Robolectric.buildActivity(Activity.class).setup().get());
        // Empty text first, then real text; the assertion is on the visibility after the second
        // call.
        bar.setCenterTitleText("");
        bar.setCenterTitleText("Ann");
        assertEquals(View.VISIBLE, bar.findViewById(R.id.ce_title_bar_center_text).getVisibility());
    }
}
