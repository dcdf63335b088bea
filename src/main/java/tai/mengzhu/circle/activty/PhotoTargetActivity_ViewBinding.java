/*
 * Wires PhotoTargetActivity's view fields and click handling. The constructor looks up each view
 * in source by id and assigns the activity's fields. It attaches a debouncing listener to every
 * button, and each listener forwards to the activity's single onClick, which tells buttons apart
 * by id. Thirteen views get listeners, and each is also kept in a field of this object.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.view.TargetView;

public class PhotoTargetActivity_ViewBinding implements Unbinder {
    /**
     * Each of these holds the view that received a listener below; unbind, being empty, never
     * reads them.
     */
    private View viewSize122;

    private View viewSize80;

    private View viewSize40;

    private View viewBowRecurve;

    private View viewBowCompound;

    private View viewBowBarebow;

    private View viewBowTraditional;

    private View viewCamera;

    private View viewAlbum;

    private View viewModeManual;

    private View viewSave;

    private View viewUndo;

    private View viewClear;

    public PhotoTargetActivity_ViewBinding(PhotoTargetActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // Reused for each clickable view in turn: it is looked up once, cast for the field, then
        // given the listener.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field and method that needed it; castView likewise throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.btn_size_122, "field 'btnSize122' and method 'onClick'");
        target.btnSize122 = Utils.castView(view, R.id.btn_size_122, "field 'btnSize122'", TextView.class);
        viewSize122 = view;
        // DebouncingOnClickListener ignores further clicks on any such listener until a re-enable
        // step posted to the main thread has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All listeners call the same onClick with the clicked view; its switch on getId
                // picks the action.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_size_80, "field 'btnSize80' and method 'onClick'");
        target.btnSize80 = Utils.castView(view, R.id.btn_size_80, "field 'btnSize80'", TextView.class);
        viewSize80 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_size_40, "field 'btnSize40' and method 'onClick'");
        target.btnSize40 = Utils.castView(view, R.id.btn_size_40, "field 'btnSize40'", TextView.class);
        viewSize40 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bow_recurve, "field 'btnBowRecurve' and method 'onClick'");
        target.btnBowRecurve = Utils.castView(view, R.id.btn_bow_recurve, "field 'btnBowRecurve'", TextView.class);
        viewBowRecurve = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bow_compound, "field 'btnBowCompound' and method 'onClick'");
        target.btnBowCompound = Utils.castView(view, R.id.btn_bow_compound, "field 'btnBowCompound'", TextView.class);
        viewBowCompound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bow_barebow, "field 'btnBowBarebow' and method 'onClick'");
        target.btnBowBarebow = Utils.castView(view, R.id.btn_bow_barebow, "field 'btnBowBarebow'", TextView.class);
        viewBowBarebow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bow_traditional, "field 'btnBowTraditional' and method 'onClick'");
        target.btnBowTraditional = Utils.castView(view, R.id.btn_bow_traditional, "field 'btnBowTraditional'", TextView.class);
        viewBowTraditional = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The photo view, its placeholder and the later views without clicks are only looked up
        // and assigned.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvPhotoEmpty = Utils.findRequiredViewAsType(source, R.id.tv_photo_empty, "field 'tvPhotoEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onClick'");
        target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", TextView.class);
        viewCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_album, "field 'btnAlbum' and method 'onClick'");
        target.btnAlbum = Utils.castView(view, R.id.btn_album, "field 'btnAlbum'", TextView.class);
        viewAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mode_manual, "field 'btnModeManual' and method 'onClick'");
        target.btnModeManual = Utils.castView(view, R.id.btn_mode_manual, "field 'btnModeManual'", TextView.class);
        viewModeManual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The activity's field named target receives the TargetView; the constructor parameter
        // target is the activity itself.
        target.target = Utils.findRequiredViewAsType(source, R.id.target, "field 'target'", TargetView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
        viewSave = view;
        // Save is debounced like the others, so a second click in the same window does not call
        // saveRecord again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Undo and clear have no field on the activity, so they are fetched only to attach the
        // listener; onClick still handles their ids.
        view = Utils.findRequiredView(source, R.id.btn_undo, "method 'onClick'");
        viewUndo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing is detached here: listeners remain on the views and the activity keeps its field
     * values after unbind.
     */
    @Override
    public void unbind() {
    }
}
