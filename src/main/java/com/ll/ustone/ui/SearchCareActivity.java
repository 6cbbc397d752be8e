/*
 * Lets the user type a search term, mirrors it into a tappable search row, and on tap posts the
 * term with the login token to the care-info endpoint. A TextWatcher on the input shows or hides
 * three things: the search row, the delete control and the not-found label. The click handler
 * dispatches delete, cancel and search. A reply whose code is "1" opens SearchCareDetailActivity,
 * passing the reply's data object as a JSON string extra. Any other code shows the not-found
 * label.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.ustone.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import org.json.JSONObject;

public class SearchCareActivity extends IBaseActivity {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.v_delete)
    View vDelete;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.llayout_search_content)
    LinearLayout llayoutSearchContent;
    @BindView(R.id.tv_user_no)
    TextView tvUserNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_care;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
    }

    @Override
    public void initData() {
        initEvent();
    }


    /**
     * Only afterTextChanged does any work; the other two callbacks are left empty.
     */
    private void initEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit hides the not-found label, so a miss from an earlier term does not
                // stay visible once the term changes.
                tvUserNo.setVisibility(View.GONE);
                String searchContent = etSearch.getText().toString();
                // Empty text hides both the search row and the delete control, which also covers
                // the field being cleared programmatically. Otherwise typing "138" shows the row
                // as "搜索:138".
                if (TextUtils.isEmpty(searchContent)) {
                    llayoutSearchContent.setVisibility(View.GONE);
                    vDelete.setVisibility(View.GONE);
                } else {
                    llayoutSearchContent.setVisibility(View.VISIBLE);
                    vDelete.setVisibility(View.VISIBLE);
                    tvSearchContent.setText("搜索:"+searchContent);
                }
            }
        });
    }

    @OnClick({R.id.v_delete, R.id.btn_cancel, R.id.llayout_search_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_delete:
            // setText("") fires afterTextChanged, which already hides the search row and the
            // not-found label. The two hides below repeat that.
            etSearch.setText("");
            llayoutSearchContent.setVisibility(View.GONE);
            tvUserNo.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.llayout_search_content:
                // Sends the field text exactly as typed, without trimming. The search row is only
                // visible while that text is non-empty.
                doSearchEvent(getLoginInfo().getToken(),etSearch.getText().toString());
                break;
        }
    }

    private void doSearchEvent(String token ,String only) {
        // Both callbacks dismiss this dialog before doing anything else.
        playProgressDialog(mContext,"查找中...");
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.example/api/user/getCareInfo")
                        .addParam("token", token)
                        .addParam("only", only)
                        .build()
                , new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        dismissProgressDialog();
                        try {
                            // Clearing the field runs the watcher, which hides the row and the
                            // not-found label. It must happen before the else branch shows the
                            // label, or the watcher would hide it again.
                            etSearch.setText("");
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // optString compares the code as text, so a numeric 1 or a string "1"
                            // both match. A missing code reads as "" and takes the else branch.
                            if ("1".equals(jsonObject.optString("code"))){
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                Intent intent = new Intent(mContext,SearchCareDetailActivity.class);
                                // Only the data object is passed, as serialized text that the
                                // detail screen parses back. A missing data object makes
                                // dataObject null, throws here and ends in the catch.
                                intent.putExtra("data",dataObject.toString());
                                startActivity(intent);
                            }else {
                                tvUserNo.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing data object lands here and shows the
                            // failure toast.
                            e.printStackTrace();
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        dismissProgressDialog();
                        showToast("请求失败");
                    }
                });
    }
}
