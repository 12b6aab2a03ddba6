/*
 * Robolectric tests open the Documents tab of MainActivity for a stored training and check the
 * listed document names. They also check that a document whose file the server withholds is left
 * out, and that each row opens its viewer: note, image, audio, PDF, gallery, web link and video.
 * Native graphics mode makes bitmaps and PDF pages really render. The main screen controller and
 * at most one DocumentActivity viewer live in fields, and open and closeViewer move both
 * lifecycles in the order Android uses when one activity covers another. Pictures and pages are
 * compared with the files Host.downloaded points to, waiting until they are loaded.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import static com.ixberia.microtraining_erstehilfe.Host.downloaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.activity.DocumentActivity;
import com.ixberia.iom_learning_lib.gui.activity.MainActivity;
import com.ixberia.iom_learning_lib.gui.activity.VideoActivity;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.microtraining_erstehilfe.Host;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.LearningServer;

/**
 * The Documents tab of the main screen and the viewers its documents open in, on training 1
 * synced from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentsFragmentTest {

    private LearningServer server;
    /**
     * Set by openDocumentsTab; it stays null if a test never opens the tab, hence the check in
     * tearDown.
     */
    private ActivityController<MainActivity> main;
    /**
     * The viewer in front of the main screen, or null when none is.
     */
    private ActivityController<DocumentActivity> viewer;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        // The viewer goes first, since closeViewer resumes the main screen, which is destroyed
        // next.
        closeViewer();
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void listsTheDownloadedDocumentsAndTheNote() throws Exception {
        Host.signInAndSync("docs@example.org");
        assertEquals(Arrays.asList("Microcast", "Micropaper", "Notiz", "Stabile Seitenlage", "Bildergalerie",
                "Erste Hilfe beim DRK", "Herzdruckmassage"), names(openDocumentsTab(1L)));
    }

    @Test
    public void documentWhoseFileIsMissingIsNotListed() throws Exception {
        // Without this file the Micropaper row is dropped and the others keep their order.
        server.missingFiles.add("micropaper.pdf");
        Host.signInAndSync("docs@example.org");
        assertEquals(Arrays.asList("Microcast", "Notiz", "Stabile Seitenlage", "Bildergalerie",
                "Erste Hilfe beim DRK", "Herzdruckmassage"), names(openDocumentsTab(1L)));
    }

    @Test
    public void eachDocumentOpensInItsViewer() throws Exception {
        Host.signInAndSync("docs@example.org");
        RecyclerView list = openDocumentsTab(1L);

        // Rows follow the order of the listing test: 0 Microcast, 1 Micropaper, 2 Notiz, 3 Stabile
        // Seitenlage, 4 Bildergalerie, 5 web link, 6 video.
        Activity note = open(list, 2);
        assertEquals("Notiz", note.getTitle().toString());
        assertEquals("Bringen Sie zum Präsenztermin bequeme Kleidung mit.",
                ((TextView) note.findViewById(R.id.noteTextView)).getText().toString());

        Activity image = open(list, 3);
        assertEquals("Stabile Seitenlage", image.getTitle().toString());
        ImageView picture = image.findViewById(R.id.imageView);
        // The picture is not there when setup returns, so the test waits until it matches the
        // downloaded file.
        Host.waitFor(() -> shows(picture, "png/recovery_position.png"));
        // its state saved before the picture was ever shown, the viewer comes back with it
        ActivityController<DocumentActivity> unseen = Robolectric.buildActivity(DocumentActivity.class, image.getIntent()).create();
        Bundle state = new Bundle();
        // State is saved right after create, before the picture could arrive; setup(state) must
        // still load it.
        unseen.saveInstanceState(state);
        unseen.destroy();
        ActivityController<DocumentActivity> restored = Robolectric.buildActivity(DocumentActivity.class, image.getIntent()).setup(state);
        Host.waitFor(() -> shows(restored.get().findViewById(R.id.imageView), "png/recovery_position.png"));
        // Taken down here, since it is not kept in the viewer field.
        restored.pause().stop().destroy();

        // the device's decoder: the downloaded microcast lasts 3 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded("wav/microcast.wav")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Opened after the media info is registered, so the player reports 3000 ms; the bar counts
        // whole seconds, giving a max of 3.
        Activity audio = open(list, 0);
        assertEquals("Microcast", audio.getTitle().toString());
        SeekBar bar = audio.findViewById(R.id.audioSeekBar);
        assertEquals(3, bar.getMax());
        // dragged to 1 s while playing, the bar goes on from there
        audio.findViewById(R.id.audioButton).performClick();
        AudioFragment fragment = (AudioFragment) viewer.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The fragment's SeekBar listener methods are called directly to act out a drag: start,
        // move to 1, stop.
        fragment.onStartTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        bar.setProgress(1);
        fragment.onProgressChanged(bar, 1, true);
        fragment.onStopTrackingTouch(bar);
        // Playback goes on from 1000 ms for 1500 ms, so 2500 ms shows as 2 whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(2, bar.getProgress());

        Activity gallery = open(list, 4);
        assertEquals("Bildergalerie", gallery.getTitle().toString());
        ImageView content = gallery.findViewById(R.id.content);
        Host.waitFor(() -> shows(content, "png/gallery_1.png"));
        RecyclerView thumbnails = gallery.findViewById(R.id.recyclerView);
        // measure(0, 0) lays out the thumbnail row so its children exist; this gallery has two.
        thumbnails.measure(0, 0);
        assertEquals(2, thumbnails.getChildCount());
        // Tapping the second thumbnail swaps the large picture to the second file.
        thumbnails.getChildAt(1).findViewById(R.id.imageView).performClick();
        Host.waitFor(() -> shows(content, "png/gallery_2.png"));

        // The web link and video rows do not open DocumentActivity, so their starts are read from
        // the main screen with no viewer in front.
        closeViewer();
        list.getChildAt(5).performClick();
        Intent web = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://www.drk.de/hilfe-in-deutschland/erste-hilfe/"), web.getData());

        list.getChildAt(6).performClick();
        Intent video = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        ActivityController<VideoActivity> player = Robolectric.buildActivity(VideoActivity.class, video).setup();
        // The player gets the path of the downloaded copy, not a remote address.
        assertEquals(downloaded("mp4/cpr.mp4"), Host.mediaUri(player.get().findViewById(R.id.videoView)).getPath());
        player.pause().stop().destroy();
    }

    @Test
    public void galleryWithoutPicturesOpensEmpty() throws Exception {
        Host.signInAndSync("docs@example.org");
        // Training 2 has a single gallery with no pictures.
        RecyclerView list = openDocumentsTab(2L);
        assertEquals(Arrays.asList("Fotos vom Kurs"), names(list));
        RecyclerView thumbnails = open(list, 0).findViewById(R.id.recyclerView);
        thumbnails.measure(0, 0);
        assertEquals(0, thumbnails.getChildCount());
    }

    @Test
    public void micropaperShowsItsPage() throws Exception {
        Host.signInAndSync("docs@example.org");
        Activity paper = open(openDocumentsTab(1L), 1);
        assertEquals("Micropaper", paper.getTitle().toString());
        PDFView pdf = paper.findViewById(R.id.pdfView);
        // The page count is zero until the PDF has loaded, so the test waits for it.
        Host.waitFor(() -> pdf.getPageCount() > 0);
        // PDFBox reads the same downloaded file to give the expected page count.
        try (PDDocument file = Loader.loadPDF(new File(downloaded("pdf/micropaper.pdf")))) {
            assertEquals(file.getNumberOfPages(), pdf.getPageCount());
        }
        // the page is rendered on the viewer's own thread, then drawn
        Host.waitFor(() -> drawn(pdf));
    }

    /** Shows the training's main screen and taps its Documents tab. */
    private RecyclerView openDocumentsTab(long trainingId) throws Exception {
        // The current training is set before MainActivity is built, so the tab lists that
        // training's documents.
        TrainingService.getInstance().setCurrentTraining(trainingId);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bottomNavigation).findViewById(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.get().findViewById(R.id.recyclerView);
        // An unspecified measure lets the list lay out all its rows, so getChildAt reaches every
        // row by index.
        list.measure(0, 0);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.documentNameTextView)).getText().toString());
        }
        return names;
    }

    /** Goes back from the viewer shown to the list, then taps the list's row and shows the viewer it starts. */
    private Activity open(RecyclerView list, int row) {
        // Only one viewer is in front at a time; any earlier one is closed first.
        closeViewer();
        list.getChildAt(row).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), intent.getComponent().getClassName());
        // As on a device: the main screen pauses, the viewer is created and resumed, then the main
        // screen stops.
        main.pause();
        viewer = Robolectric.buildActivity(DocumentActivity.class, intent).setup();
        main.stop();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer.get();
    }

    private void closeViewer() {
        if (viewer != null) {
            viewer.pause();
            // The reverse order: the viewer pauses, the main screen restarts and resumes, then the
            // viewer stops and is destroyed.
            main.restart().start().resume();
            viewer.stop().destroy();
            // Cleared so tearDown and the next open skip it.
            viewer = null;
        }
    }

    /** Whether the view, drawn, has a pixel that is not white (its background and the paper's). */
    private static boolean drawn(PDFView view) {
        // The view must already have a non-zero size, since createBitmap rejects a width or height
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Any non-white pixel means page content was drawn.
        return Arrays.stream(pixels).anyMatch(p -> p != Color.WHITE);
    }

    /** Whether the image view shows the picture of the downloaded file, in its size. */
    private static boolean shows(ImageView view, String path) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(downloaded(path)));
    }
}
