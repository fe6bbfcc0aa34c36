/*
 * Dialog whose Builder collects an optional title, message or custom content view, two optional
 * buttons and optional icons. create() then inflates one shared layout and fills in or hides its
 * parts based on what was set. An unset title hides the header, an unset button text hides that
 * button, and with neither button the whole footer is hidden. A button click calls the supplied
 * DialogInterface listener with the built dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, so one
 * listener can serve both buttons. The builder's click handlers never dismiss the dialog, so
 * listeners must do that themselves.
 */
package com.bin.fzh.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.fzh.R;

/**
 * 自定义通用对话框
 */
public class CustomDialog extends Dialog {

    /**
     * The theme id is passed on to the platform Dialog; create() uses R.style.custom_dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Only stores settings. Nothing is inflated until create(), so each create() call builds a new
     * dialog from the current values.
     */
    public static class Builder {
        private Context context;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        private String title;
        private String message;
        private View contentView;
        /**
         * Icon resource ids. 0, the default, means no icon.
         */
        private int titleIconRes;
        private int messageIconRes;

        /**
         * 2 left 3 bottom 4 right, 其他值 top
         */
        private int titleIconPosition;
        private int messageIconPosition;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The text is resolved from the builder's context when this is called, not at create().
         */
        public Builder setMessageRes(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitleRes(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * A later call replaces both the text and the listener set earlier. The Res and String
         * forms write the same fields.
         */
        public Builder setPositiveButtonRes(int textRes, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(textRes);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButtonRes(int textRes, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(textRes);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置标题图标及其位置
         */
        public Builder setTitleIcon(int resId, int position) {
            this.titleIconRes = resId;
            this.titleIconPosition = position;
            return this;
        }

        /**
         * 设置消息图标及其位置
         */
        public Builder setMessageIcon(int resId, int position) {
            this.messageIconRes = resId;
            this.messageIconPosition = position;
            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CustomDialog dialog = new CustomDialog(context, R.style.custom_dialog);
            View view = inflater.inflate(R.layout.layout_dialog, null);
            // The inflated layout is added here and set again as the content view at the end, once
            // all of its parts are filled in.
            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Without a title the whole header is hidden, so any title icon is ignored.
            if (title == null) {
                view.findViewById(R.id.header).setVisibility(View.GONE);
            } else {
                TextView titleView = (TextView) view.findViewById(R.id.title);
                titleView.setText(title);
                applyTitleIcon(titleView);

            }
            if (positiveText != null) {
                ((Button) view.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                // A button that has text but no listener is still shown, but tapping it does
                // nothing.
                if (positiveListener != null) {
                    ((Button) view.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Uses the final local dialog, so the listener receives the
                                    // instance being built.
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) view.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                if (negativeListener != null) {
                    ((Button) view.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // The footer is hidden only when both button texts are null.
            if (positiveText == null && negativeText == null) {
                view.findViewById(R.id.footer).setVisibility(View.GONE);
            }

            // A message takes precedence over a content view: when both are set, the content view
            // is not added.
            if (message != null) {
                TextView messageText = ((TextView) view.findViewById(R.id.message));
                messageText.setText(message);
                applyMessageIcon(messageText);
            } else if (contentView != null) {
                ((LinearLayout) view.findViewById(R.id.content)).removeAllViews();
                // A view can have only one parent, and addView throws if it already has one. So a
                // content view still attached elsewhere, for example by an earlier create(), is
                // detached first.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                ((LinearLayout) view.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(view);

            return dialog;
        }

        private void applyTitleIcon(TextView titleText) {
            // Positions follow the field comment above. setCompoundDrawables takes left, top,
            // right and bottom in that order and uses the drawable's own bounds, which is why
            // setBounds sizes it first. For example, position 4 puts the icon to the right of the
            // title text.
            if(titleIconRes !=0){
                Drawable drawable = context.getResources().getDrawable(titleIconRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                switch (titleIconPosition){
                    case 2:
                        titleText.setCompoundDrawables(drawable,null,null,null);
                        break;
                    case 3:
                        titleText.setCompoundDrawables(null,null,null,drawable);
                        break;
                    case 4:
                        titleText.setCompoundDrawables(null,null,drawable,null);
                        break;
                    default:
                        titleText.setCompoundDrawables(null,drawable,null,null);
                        break;
                }
            }
        }

        private void applyMessageIcon(TextView messageText) {
            // Applies the same position codes and sizing as applyTitleIcon, but to the message
            // text.
            if(messageIconRes!=0){
                Drawable drawable = context.getResources().getDrawable(messageIconRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                switch (messageIconPosition){
                    case 2:
                        messageText.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 3:
                        messageText.setCompoundDrawables(null, null, null, drawable);
                        break;
                    case 4:
                        messageText.setCompoundDrawables(null, null, drawable, null);
                        break;
                    default:
                        messageText.setCompoundDrawables(null, drawable, null, null);
                        break;
                }

            }
        }
    }
}
