/*
 * Checks ShapeAppearanceModel under Robolectric. It covers how a treatment's own radius becomes
 * the corner size and when a model counts as a round rect. It checks that withCornerSize and
 * transformCornerSizes build new models and keep the treatments. It also checks that the theme and
 * attribute builders resolve each corner from a shape style plus an overlay. The last two tests
 * share themed() and assertCorners(), so both builder paths must reach the same four corners.
 */
package app.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShapeAppearanceModelTest {
    /**
     * The bounds are 200 wide and 60 tall, so a RelativeCornerSize resolves against the 60-pixel
     * side.
     */
    private final RectF bounds = new RectF(0, 0, 200, 60);

    @Test
    public void treatmentRadiusBecomesCornerSizeUnlessTheTwoArgumentSetterGivesOne() {
        // Top left gets size 5 and then a rounded treatment of radius 12, and the later radius
        // wins. Bottom left's treatment keeps radius -1, so it sets no size, and that corner
        // resolves to 0.
        ShapeAppearanceModel model = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(5)
                .setTopLeftCorner(new RoundedCornerTreatment(12))
                .setTopRightCorner(new CutCornerTreatment(7))
                .setBottomLeftCorner(new RoundedCornerTreatment())
                .setBottomRightCorner(1, new AbsoluteCornerSize(3))
                .build();

        assertEquals(12, model.getTopLeftCornerSize().getCornerSize(bounds), 0);
        assertEquals(7, model.getTopRightCornerSize().getCornerSize(bounds), 0);
        assertEquals(0, model.getBottomLeftCornerSize().getCornerSize(bounds), 0);
        // The two-argument setter takes family 1 (cut) and its own size, so size 3 comes from the
        // argument and not from a treatment radius.
        assertTrue(model.getBottomRightCorner() instanceof CutCornerTreatment);
        assertEquals(3, model.getBottomRightCornerSize().getCornerSize(bounds), 0);
    }

    @Test
    public void isRoundRectNeedsRoundedCornersOfOneSizeAndPlainEdges() {
        ShapeAppearanceModel pill = ShapeAppearanceModel.builder()
                .setAllCornerSizes(ShapeAppearanceModel.HALF_RELATIVE_SIZE).build();
        // Four equal relative sizes on default rounded corners with plain edges make a round rect.
        assertTrue(pill.isRoundRect(bounds));
        // An absolute 30.5 at one corner makes that size differ from the others on these bounds.
        assertFalse(pill.toBuilder().setTopLeftCornerSize(30.5f).build().isRoundRect(bounds));
        // The size is unchanged here, but family 1 makes one corner cut, and that alone breaks the
        // round rect.
        assertFalse(pill.toBuilder().setBottomRightCorner(1, ShapeAppearanceModel.HALF_RELATIVE_SIZE)
                .build().isRoundRect(bounds));
    }

    @Test
    public void withCornerSizeAndTransformCornerSizesKeepTreatmentsAndLeaveTheModel() {
        ShapeAppearanceModel model = ShapeAppearanceModel.builder()
                .setTopLeftCorner(1, new AbsoluteCornerSize(2))
                .setTopRightCornerSize(4)
                .setBottomRightCornerSize(6)
                .setBottomLeftCornerSize(8)
                .build();

        // Every size becomes 8, but the same treatment objects are reused, so the cut top-left
        // instance is shared.
        ShapeAppearanceModel eight = model.withCornerSize(8);
        assertSame(model.getTopLeftCorner(), eight.getTopLeftCorner());
        assertEquals(8, eight.getBottomRightCornerSize().getCornerSize(bounds), 0);
        // The source model is left as it was: its bottom right still resolves to 6.
        assertEquals(6, model.getBottomRightCornerSize().getCornerSize(bounds), 0);

        // The function gets each corner's size and returns its replacement, so 2, 4, 6 and 8
        // double to 4, 8, 12 and 16.
        ShapeAppearanceModel doubled = model.transformCornerSizes(
                size -> new AbsoluteCornerSize(size.getCornerSize(bounds) * 2));
        assertTrue(doubled.getTopLeftCorner() instanceof CutCornerTreatment);
        assertEquals(4, doubled.getTopLeftCornerSize().getCornerSize(bounds), 0);
        assertEquals(8, doubled.getTopRightCornerSize().getCornerSize(bounds), 0);
        assertEquals(12, doubled.getBottomRightCornerSize().getCornerSize(bounds), 0);
        assertEquals(16, doubled.getBottomLeftCornerSize().getCornerSize(bounds), 0);
    }

    /** A theme whose corners differ: top left cut, bottom right cut at 0, the others rounded. */
    private Context themed() {
        Context context = RuntimeEnvironment.getApplication();
        // With force set to true, each later style overrides what earlier ones set: first the base
        // test shape, then top-left cut, then the bottom-sheet overlay.
        context.getTheme().applyStyle(R.style.ShapeAppearance_MaterialComponents_Test, true);
        context.getTheme().applyStyle(R.style.ShapeAppearanceOverlay_TopLeftCut, true);
        context.getTheme().applyStyle(R.style.ShapeAppearanceOverlay_MaterialComponents_BottomSheet, true);
        return context;
    }

    private void assertCorners(ShapeAppearanceModel model) {
        assertTrue(model.getTopLeftCorner() instanceof CutCornerTreatment);
        assertEquals(10, model.getTopLeftCornerSize().getCornerSize(bounds), 0);
        assertTrue(model.getTopRightCorner() instanceof RoundedCornerTreatment);
        assertEquals(20, model.getTopRightCornerSize().getCornerSize(bounds), 0);
        assertTrue(model.getBottomLeftCorner() instanceof RoundedCornerTreatment);
        assertEquals(20, model.getBottomLeftCornerSize().getCornerSize(bounds), 0);
        assertTrue(model.getBottomRightCorner() instanceof CutCornerTreatment);
        assertEquals(0, model.getBottomRightCornerSize().getCornerSize(bounds), 0);
    }

    @Test
    public void builderFromThemeReadsEachCornerFromStyleAndOverlay() {
        Context context = themed();
        // This overlay goes onto the context theme after themed(), so its top-right size is in
        // place before the builder reads the two style arguments.
        context.getTheme().applyStyle(R.style.ShapeAppearanceOverlay_TopRightDifferentCornerSize, true);
        // The second argument is the shape style and the third is the overlay on it, the same pair
        // the attribute test passes as shapeAppearance and shapeAppearanceOverlay.
        assertCorners(ShapeAppearanceModel.builderFromTheme(context,
                R.style.ShapeAppearanceOverlay_BottomRightCut,
                R.style.ShapeAppearanceOverlay_BottomLeftDifferentCornerSize).build());
    }

    @Test
    public void builderFromAttributesReadsTheStylesTheViewNames() {
        Context context = themed();
        context.getTheme().applyStyle(R.style.ShapeAppearanceOverlay_TopRightDifferentCornerSize, true);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shapeAppearance, "@style/ShapeAppearanceOverlay.BottomRightCut")
                .addAttribute(R.attr.shapeAppearanceOverlay, "@style/ShapeAppearanceOverlay.BottomLeftDifferentCornerSize")
                .build();
        // Default attr and default style 0 name no defaults, so only the attribute set and the
        // theme supply the styles.
        assertCorners(ShapeAppearanceModel.builderFromAttributes(context, attrs, 0, 0).build());
    }
}
