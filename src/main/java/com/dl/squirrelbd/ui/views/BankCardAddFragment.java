/*
 * Builds the first bank-card entry page: a card-number field, an owner-name field and a Next
 * button whose click passes the button's view id to the registered callback. Both fields get text
 * watchers that end each change by calling updateNextButton, so Next is enabled only while the
 * space-stripped card number has at least 16 characters and the trimmed name has at least 2. The
 * card watcher regroups digits into blocks of four and moves the cursor past the spaces it
 * inserts. The name watcher undoes any edit that pushes the weighted display length over 100.
 * inflate must run before setNextEnabled, the getters or the watchers are used.
 */
package com.dl.squirrelbd.ui.views;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.squirrelbd.R;

public class BankCardAddFragment implements PageView{

    Button nextButton = null;
    EditText cardNumEdit = null;
    EditText ownerEdit = null;
    View rootView = null;
    /**
     * Receives the Next button's view id; while it is null, clicks are ignored.
     */
    Callback<Integer> clickListener = null;


    /**
     * Weights each character by a regex test: a character in the U+0391 to U+FFE5 range counts 3
     * and any other counts 1, so "ab" plus one character from that range gives 5. An empty string
     * gives 0.
     */
    public static int getDisplayLength(String text) {
        int cnt = 0;
        for (int i = 0; i < text.length(); i++) {
            String charAt = text.substring(i, i + 1);
            if (charAt.matches("[\u0391-\uFFE5]")) {
                cnt += 3;
            } else {
                cnt++;
            }
        }
        return cnt;
    }

    private void updateNextButton() {
        // Spaces added by the card formatter are removed before measuring, so "1234 5678 1234
        // 5678" counts as 16.
        String cardNum = cardNumEdit.getText().toString().replace(" ", "");
        String owner = ownerEdit.getText().toString().trim();
        if (cardNum.length() < 16 || owner.length() < 2) {
            setNextEnabled(false);
        } else {
            setNextEnabled(true);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_bank_card_add1, container, false);
        nextButton = (Button) rootView.findViewById(R.id.bank_card_add_next);
        // The button starts disabled and dimmed until both watchers report valid input.
        setNextEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.accept(v.getId());
            }
        });
        cardNumEdit = (EditText) rootView.findViewById(R.id.bank_card_add1_et_card_num);
        ownerEdit = (EditText) rootView.findViewById(R.id.bank_card_add1_et_owner);
        // The watchers are attached only after both fields are found, because each of them calls
        // updateNextButton, which reads both fields.
        ownerEdit.addTextChangedListener(new OwnerNameWatcher());
        addCardNumberFormatter(cardNumEdit);
    }

    /**
     * 监听输入数字的长度，不超过3位时正常显示，超过3位时每4位插入一个空格分隔，比如当输入12345678123456时，银行账号输入处
     * 自动显示为1234 5678 1234 56.
     *
     * @param editText 银行账号输入框
     */
    public void addCardNumberFormatter(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            int lastLength = 0; // 变化前的长度
            int newLength = 0; // 变化后的长度
            boolean needFormat = false;//判断是否需要格式化卡号
            int cursorPos = 0;
            private char[] chars;
            // Holds the text as seen in onTextChanged; beforeTextChanged empties it, so it only
            // ever holds the result of the latest change.
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces before the change, compared later with the spaces inserted by
            // regrouping to decide how far to move the cursor.
            int spaceCount = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newLength = s.length();
                buffer.append(s.toString());
                // Formatting is requested only when the length changed, is above 3 and the flag
                // was not already set. The setText call in afterTextChanged fires this watcher
                // again while needFormat is still true, so that nested pass clears the flag and
                // skips formatting instead of recursing without end.
                if (newLength != lastLength && newLength > 3 && !needFormat) {
                    needFormat = true;
                } else {
                    needFormat = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                //判断当前文件的分隔符数量
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (' ' == s.charAt(i)) {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
                if (needFormat) {
                    // The cursor is read before the text is replaced, then shifted by the number
                    // of spaces that regrouping adds.
                    cursorPos = editText.getSelectionEnd();
                    //去除空格
                    int index = 0;
                    // All spaces are stripped first, so regrouping starts from plain digits
                    // whatever was typed or deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    // The indices 4, 9, 14 and 19 are checked against the growing buffer, so four
                    // characters follow each inserted space before the next check. The 14 digits
                    // 12345678123456 become 1234 5678 1234 56, while 8 digits get one space
                    // because the loop stops at length 9. At most four spaces are added, so digits
                    // beyond the twentieth stay ungrouped.
                    int newSpaceCount = 0;
                    //4位分割
                    for (int i = 0; i < buffer.length(); i++) {
                        if (i == 4 || i == 9 || i == 14 || i == 19) {
                            buffer.insert(i, ' ');
                            newSpaceCount++;
                        }
                    }
                    // Only a rise in the space count moves the cursor: typing a fifth digit after
                    // 1234 turns 12345 into 1234 5 and moves the cursor from 5 to 6. When spaces
                    // drop, the cursor stays where it was read.
                    if (newSpaceCount > spaceCount) {
                        cursorPos += (newSpaceCount - spaceCount);
                    }
                    //保存数据到数组
                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    // The cursor is clamped into 0..length of the new text, because setSelection
                    // fails on a position outside the text.
                    String str = buffer.toString();
                    //判断光标位置
                    if (cursorPos > str.length()) {
                        cursorPos = str.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }

                    //设置数据
                    editText.setText(str);
                    Editable etext = editText.getText();
                    Selection.setSelection(etext, cursorPos);
                    needFormat = false;
                }
            }

        });
    }

    public void setClickListener(Callback<Integer> listener) {
        this.clickListener = listener;
    }

    /**
     * A disabled button is dimmed to alpha 0.6 and an enabled one restored to 1.0; the alpha step
     * only runs on Honeycomb or later, so earlier devices only toggle the enabled state.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setNextEnabled(boolean enabled) {
        if (enabled) {
            nextButton.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                nextButton.setAlpha(1.0f);
            }
        } else {
            nextButton.setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                nextButton.setAlpha(0.6f);
            }
        }
    }

    public String getOwnerName() {
        return ownerEdit.getText().toString().trim();
    }

    /**
     * Returns the digits only, stripping the display spaces that the formatter inserts.
     */
    public String getCardNumber() {
        return cardNumEdit.getText().toString().replace(" ", "");
    }

    /**
     * Setting empty text fires both watchers, which disables Next again; the null checks make this
     * do nothing before inflate.
     */
    public void clearInputs() {
        if (cardNumEdit != null) {
            cardNumEdit.setText("");  //清空所有输入框
        }
        if (ownerEdit != null) {
            ownerEdit.setText("");
        }
    }

    /**
     * Keeps the owner name within maxLength display units by saving the text before every change
     * and restoring it when the new text is too long. ignoreChange carries that decision from
     * onTextChanged to afterTextChanged and then marks the watcher's own restore so that it is
     * skipped.
     */
    class OwnerNameWatcher implements TextWatcher {
        boolean ignoreChange = false;
        int maxLength = 100;
        int cursorPos = 0;
        private StringBuffer previousText = new StringBuffer();

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A set flag here means the event comes from the restoring setText, so the flag is
            // consumed and the restore is not repeated.
            if (ignoreChange) {
                ignoreChange = false;
                return;
            }

            // Example: 34 characters from the weighted range give 102 units, which is over 100, so
            // the edit is undone.
            if (getDisplayLength(s.toString()) > maxLength) {
                ignoreChange = true; //超过最大长度时恢复为修改前的内容
            } else {
                ignoreChange = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (previousText.length() > 0) {
                previousText.delete(0, previousText.length());
            }
            previousText.append(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
            if (ignoreChange) {
                // The cursor goes one place left of where the rejected edit left it, then is
                // clamped into the restored text's length.
                cursorPos = ownerEdit.getSelectionEnd() - 1;
                // The saved text is read before setText, because setText runs beforeTextChanged
                // again and overwrites previousText.
                String str = previousText.toString();
                //判断光标位置
                if (cursorPos > str.length()) {
                    cursorPos = str.length();
                } else if (cursorPos < 0) {
                    cursorPos = 0;
                }
                ownerEdit.setText(previousText.toString());
                Editable etext = ownerEdit.getText();
                Selection.setSelection(etext, cursorPos);
                ignoreChange = false;
            }
        }
    }
}
