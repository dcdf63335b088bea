/*
 * Builds the add and edit dialogs for bows and arrows on one shared show routine. Each public
 * method picks a title and layout, copies the model's current fields into a string array when
 * editing, and passes show a Saver lambda that writes the trimmed inputs back onto the model by
 * index. On 保存, show reads every input, rejects an empty first field, and only then runs the
 * saver, dismisses the dialog and runs the callback, in that order. A null model becomes a new
 * record with a create time and is saved; otherwise the given instance is updated by its id.
 */
package tai.mengzhu.circle.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ergxw.cget.rerxqd.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import tai.mengzhu.circle.entity.ArrowModel;
import tai.mengzhu.circle.entity.BowModel;

/**
 * 弓具、箭支的录入弹窗：传 null 为新增，否则编辑并更新该条记录；保存后回调。
 */
public class BowDialogs {

    /**
     * Index order is a contract: entry i pairs with values[i] in the prefill array and v[i] in the
     * saver, and entry 0 must be the name input because show checks v[0].
     */
    private static final int[] BOW_INPUTS = {R.id.et_bow_name, R.id.et_bow_type, R.id.et_bow_brand,
            R.id.et_bow_purchase, R.id.et_bow_pound, R.id.et_bow_brace, R.id.et_bow_draw, R.id.et_bow_rest,
            R.id.et_bow_stabilizer};
    /**
     * Same index contract as BOW_INPUTS; entry 3 is the quantity input that showArrowDialog parses
     * as an int.
     */
    private static final int[] ARROW_INPUTS = {R.id.et_arrow_name, R.id.et_arrow_brand, R.id.et_arrow_purchase,
            R.id.et_arrow_quantity, R.id.et_arrow_length, R.id.et_arrow_spine, R.id.et_arrow_straight,
            R.id.et_arrow_point, R.id.et_arrow_feather};

    /** 收到各输入框去掉首尾空格后的文字，顺序同输入框数组。 */
    private interface Saver {
        void save(String[] values);
    }

    public static void showBowDialog(Activity activity, BowModel model, Runnable callback) {
        // When editing, bow is the caller's own object, so the caller sees the new field values
        // once the saver has run.
        BowModel bow = model == null ? new BowModel() : model;
        // A null array tells show not to prefill, so a new record opens with the layout's empty
        // inputs.
        String[] values = model == null ? null : new String[]{bow.getName(), bow.getType(), bow.getBrand(),
                bow.getPurchaseDate(), bow.getPound(), bow.getBraceHeight(), bow.getDrawLength(),
                bow.getArrowRest(), bow.getStabilizer()};
        show(activity, model == null ? "添加弓具" : "编辑弓具", R.layout.dialog_bow_edit, BOW_INPUTS, values, v -> {
            bow.setName(v[0]);
            bow.setType(v[1]);
            bow.setBrand(v[2]);
            bow.setPurchaseDate(v[3]);
            bow.setPound(v[4]);
            bow.setBraceHeight(v[5]);
            bow.setDrawLength(v[6]);
            bow.setArrowRest(v[7]);
            bow.setStabilizer(v[8]);
            // The check uses model, not bow, because bow is never null at this point.
            if (model == null) {
                bow.setCreateTime(System.currentTimeMillis());
                bow.save();
            } else {
                // Editing keeps the original create time and writes to the stored row with this
                // model's id.
                bow.update(bow.getId());
            }
        }, callback);
    }

    public static void showArrowDialog(Activity activity, ArrowModel model, Runnable callback) {
        ArrowModel arrow = model == null ? new ArrowModel() : model;
        // Quantity is an int, so it is turned into text for the input; a stored 0 appears as "0".
        String[] values = model == null ? null : new String[]{arrow.getName(), arrow.getBrand(),
                arrow.getPurchaseDate(), String.valueOf(arrow.getQuantity()), arrow.getLength(), arrow.getSpine(),
                arrow.getStraightness(), arrow.getPointWeight(), arrow.getFeatherType()};
        show(activity, model == null ? "添加箭支" : "编辑箭支", R.layout.dialog_arrow_edit, ARROW_INPUTS, values, v -> {
            arrow.setName(v[0]);
            arrow.setBrand(v[1]);
            arrow.setPurchaseDate(v[2]);
            // 数量留空按 0 支
            int quantity = 0;
            // Any text that is not a whole int also ends as 0 rather than blocking the save, for
            // example "12a" or a number too large for int.
            try {
                quantity = Integer.parseInt(v[3]);
            } catch (NumberFormatException ignored) {
            }
            arrow.setQuantity(quantity);
            arrow.setLength(v[4]);
            arrow.setSpine(v[5]);
            arrow.setStraightness(v[6]);
            arrow.setPointWeight(v[7]);
            arrow.setFeatherType(v[8]);
            if (model == null) {
                arrow.setCreateTime(System.currentTimeMillis());
                arrow.save();
            } else {
                arrow.update(arrow.getId());
            }
        }, callback);
    }

    /**
     * 第一个输入框是名称；名称为空时弹窗不关闭并提示。values 非 null 时回填各输入框。
     */
    private static void show(Activity activity, String title, int layout, int[] inputs, String[] values,
                             Saver saver, Runnable callback) {
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(activity);
        builder.setTitle(title);
        builder.setLayout(layout);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        // Inputs are read from the dialog when 保存 is tapped, so the text saved is whatever the
        // user has typed by then.
        builder.addAction("保存", (dialog, index) -> {
            String[] v = new String[inputs.length];
            for (int i = 0; i < inputs.length; i++) {
                EditText et = dialog.findViewById(inputs[i]);
                v[i] = et.getText().toString().trim();
            }
            // Because of the trim above, a name made only of spaces counts as empty.
            if (TextUtils.isEmpty(v[0])) {
                Toast.makeText(activity, "请填写名称", Toast.LENGTH_SHORT).show();
                return;
            }
            // Saving runs before dismiss and the callback, so a callback that reloads a list finds
            // the new or changed row.
            saver.save(v);
            dialog.dismiss();
            callback.run();
        });
        QMUIDialog dialog = builder.create();
        dialog.show();
        // values needs at least inputs.length entries, and each one is set into the input with the
        // matching index after the dialog is shown.
        if (values != null) {
            for (int i = 0; i < inputs.length; i++) {
                ((EditText) dialog.findViewById(inputs[i])).setText(values[i]);
            }
        }
    }
}
