/*
 * Lets the user create a new shipping address or edit an existing one; the mode is chosen by the
 * "address_id" intent extra, where -1 means new. initView loads a bundled province, city and
 * county tree from address.json and wires the save button for add or update mode. In edit mode,
 * getData pre-fills the form from the server. Tapping the region row opens a three-level Selector
 * in a bottom dialog, which pulls each level from getDatas and writes the chosen names into result
 * and the chosen ids into provinceid, cityid and countyid. Saving requires login and a non-empty
 * name, phone, detail address and result, then posts through ApiManager, broadcasts events and
 * finishes.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.AddressInfoBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.LocalAddressBean;
import com.sc.qianlian.hanfumen.callback.DataProvider;
import com.sc.qianlian.hanfumen.callback.ISelectAble;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.callback.SelectedListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.FileUtils;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.weiget.Selector;
import com.sc.qianlian.hanfumen.weiget.dialog.BottomDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BaseActivity {

    @Bind(R.id.ed_shouhuoren)
    EditText edShouhuoren;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.qq)
    ImageView qq;
    @Bind(R.id.ed_address)
    EditText edAddress;
    @Bind(R.id.sw_button)
    Switch swButton;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    /**
     * Number of selector levels. onAddressSelected reads indices 0 to 2 of the selection, so it
     * assumes at least three levels.
     */
    private int deep = 3;
    private String local_json;
    private List<LocalAddressBean> addressBeanList;
    /**
     * Region text shown in tvAddress, for example "A-B-C". The empty string means no region is
     * chosen, and both save handlers refuse while it is empty.
     */
    private String result = "";
    /**
     * Stays -1 when adding. In edit mode it identifies the record for getData and upAddress.
     */
    private int address_id;
    private AddressInfoBean bean;
    /**
     * These three ids are sent with every save. In add mode they stay 0 until a region is picked;
     * in edit mode getData first copies them from the server record.
     */
    private int cityid;
    private int countyid;
    private int provinceid;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
    }

    @Override
    protected void initView() {
       try {
            // If reading fails, local_json stays null and Gson returns null for a null string.
            // addressBeanList is then null, and the region row only shows a failure toast.
            local_json = FileUtils.readFile(this, "address.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Type listType = new TypeToken<List<LocalAddressBean>>() {
        }.getType();
        addressBeanList = new Gson().fromJson(local_json, listType);
        // A missing extra yields -1, which selects add mode below.
        address_id = getIntent().getIntExtra("address_id", -1);
        if (address_id == -1) {
            setTitle("新增收货地址");
            tv_right.setText("保存");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked before the fields, so a logged-out user is sent to
                    // LoginActivity even with a complete form.
                    if (!LoginUtil.isLogin()) {
                        startActivity(new Intent(AddAddressActivity.this, LoginActivity.class));
                    } else if (TextUtils.isEmpty(edShouhuoren.getText().toString()) || TextUtils.isEmpty(edPhone.getText().toString()) || TextUtils.isEmpty(edAddress.getText().toString()) || result.equals("")) {
                        NToast.show("请将以上信息填写完整后再添加哦");
                    } else {
                        addAddress();
                    }
                }
            });
        } else {
            setTitle("修改收货地址");
            tv_right.setText("保存");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.isLogin()) {
                        startActivity(new Intent(AddAddressActivity.this, LoginActivity.class));
                    } else if (TextUtils.isEmpty(edShouhuoren.getText().toString()) || TextUtils.isEmpty(edPhone.getText().toString()) || TextUtils.isEmpty(edAddress.getText().toString()) || result.equals("")) {
                        NToast.show("请将以上信息填写完整后再添加哦");
                    } else {
                        upAddress();
                    }
                }
            });
            // Loads the record asynchronously. Until it returns, result is empty, so saving is
            // refused rather than overwriting the record with blank fields.
            getData();
        }

        setBack();
        rlAddress.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // result is cleared before the picker opens because onAddressSelected appends to
                // it with +=. Without this reset, a second pick would be concatenated onto the
                // first. If the dialog is closed without a choice, result stays empty and saving
                // is blocked again.
                result = "";
                tvAddress.setText("请选择");
                // An empty or null tree means the JSON could not be read or parsed, so no picker
                // is shown.
                if (addressBeanList != null && addressBeanList.size() > 0) {
                    showDialog();
                } else {
                    NToast.show("城市信息获取失败");
                }
            }
        });

    }

    private void getData() {
        showProgress();
        ApiManager.getAddressInfo(address_id, new OnRequestSubscribe<BaseBean<AddressInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<AddressInfoBean> data) {
                // A response with null data leaves the form untouched.
                if (data.getData() != null) {
                    bean = data.getData();
                    edShouhuoren.setText("" + bean.getInfo().getName());
                    edPhone.setText("" + bean.getInfo().getMobiles());
                    edAddress.setText("" + bean.getInfo().getAddress());
                    cityid = bean.getInfo().getCityid();
                    countyid = bean.getInfo().getCountyid();
                    provinceid = bean.getInfo().getProvinceid();
                    // Taking the server's region text as result lets the edit form pass the
                    // completeness check without reopening the picker.
                    result = bean.getInfo().getRegion();
                    tvAddress.setText("" + bean.getInfo().getRegion());
                    // The server flag is 1 for a default address; any other value turns the switch
                    // off.
                    if (bean.getInfo().getDefaultX() == 1) {
                        swButton.setChecked(true);
                    } else {
                        swButton.setChecked(false);
                    }

                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    private void addAddress() {
        showProgress();
        // The default flag is sent as 1 when the switch is on and 0 otherwise; upAddress derives
        // it the same way.
        int defautx = 0;
        if (swButton.isChecked()) {
            defautx = 1;
        }
        ApiManager.addAddress(edAddress.getText().toString(), cityid, countyid, defautx, edPhone.getText().toString(), edShouhuoren.getText().toString(), provinceid, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Broadcasts an Event carrying this code through EventBusUtil before the activity
                // closes.
                EventBusUtil.sendEvent(new Event<>(17895703));
                finish();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    private void upAddress() {
        showProgress();
        int defautx = 0;
        if (swButton.isChecked()) {
            defautx = 1;
        }
        // Same payload as addAddress plus address_id, which tells the server which record to
        // overwrite.
        ApiManager.upAddress(edAddress.getText().toString(), cityid, countyid, defautx, address_id, edPhone.getText().toString(), edShouhuoren.getText().toString(), provinceid, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895703));
                // The update path also sends a second event code after the one the add path sends.
                EventBusUtil.sendEvent(new Event<>(17895712));
                finish();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });

    }

    /**
     * 根据不同层数拿不同的数据
     */
    private ArrayList<ISelectAble> getDatas(int deep, final int preId) {
        // Returns one picker level. Level 0 returns every top-level entry. Level 1 returns the
        // children of the top-level entry whose id equals preId. Any other level returns the
        // children of the second-level entry whose id equals preId. For example, deep 1 with preId
        // 5 lists the children of the entry with id 5; if no id matches, the list is empty. The
        // capacity is only a sizing hint taken from the top-level count.
        final int count = addressBeanList.size();
        final ArrayList<ISelectAble> data = new ArrayList<>(count);

        if (deep == 0) {
            for (int j = 0; j < addressBeanList.size(); j++) {
                // A copy is needed because the anonymous class may only capture an effectively
                // final local. getName and getId then look the entry up by this index each time
                // they are called.
                int finalJ = j;
                data.add(new ISelectAble() {
                    @Override
                    public String getName() {
                        return addressBeanList.get(finalJ).getName();
                    }
                    @Override
                    public int getId() {
                        return addressBeanList.get(finalJ).getId();
                    }
                    @Override
                    public Object getArg() {
                        // Each item returns itself as its argument.
                        return this;
                    }
                });
            }
        } else if (deep == 1) {
            for (int j = 0; j < addressBeanList.size(); j++) {
                LocalAddressBean addressBean = addressBeanList.get(j);
                // Every top-level entry with a matching id contributes its children, so duplicate
                // ids would merge their child lists.
                if (preId == (addressBean.getId())) {
                    for (int m = 0; m < addressBean.getChildren().size(); m++) {
                        int finalJ = m;
                        data.add(new ISelectAble() {
                            @Override
                            public String getName() {
                                return addressBean.getChildren().get(finalJ).getName();
                            }

                            @Override
                            public int getId() {
                                return addressBean.getChildren().get(finalJ).getId();
                            }


                            @Override
                            public Object getArg() {
                                return this;
                            }
                        });
                    }
                }
            }
        } else {
            // This branch scans the second-level children of every province, because preId here is
            // a city id and the code does not keep track of which province it belongs to.
            for (int j = 0; j < addressBeanList.size(); j++) {
                LocalAddressBean addressBean = addressBeanList.get(j);
                List<LocalAddressBean.ChildrenBeanX> childrenBeanXList = addressBean.getChildren();
                for (int m = 0; m < childrenBeanXList.size(); m++) {
                    LocalAddressBean.ChildrenBeanX childrenBeanX = childrenBeanXList.get(m);
                    if (preId == childrenBeanX.getId()) {
                        List<LocalAddressBean.ChildrenBeanX.ChildrenBean> children = childrenBeanX.getChildren();
                        for (int n = 0; n < children.size(); n++) {
                            LocalAddressBean.ChildrenBeanX.ChildrenBean childrenBean = children.get(n);
                            data.add(new ISelectAble() {
                                @Override
                                public String getName() {
                                    return childrenBean.getName();
                                }

                                @Override
                                public int getId() {
                                    return childrenBean.getId();
                                }

                                @Override
                                public Object getArg() {
                                    return this;
                                }
                            });
                        }
                    }
                }
            }
        }
        return data;
    }


    private void showDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        // The Selector asks the provider for each level in turn. For every level after the first,
        // it passes the id of the previous pick as preId.
        Selector selector = new Selector(this, deep);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                // Data is built synchronously from the in-memory tree and handed straight back to
                // the receiver.
                receiver.send(getDatas(currentDeep, preId));
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // Names are joined with "-" and the trailing dash is stripped. Picks A, B and C
                // give "A-B-C-", then "A-B-C".
                for (ISelectAble selectAble : selectAbles) {
                    result += selectAble.getName() + "-";
                }
                if (result.endsWith("-")) {
                    result = result.substring(0, result.length() - 1);
                }
                // The selection order is province, city, county, which matches the levels getDatas
                // serves for deep 0, 1 and 2.
                provinceid = selectAbles.get(0).getId();
                cityid = selectAbles.get(1).getId();
                countyid = selectAbles.get(2).getId();

                tvAddress.setText(result);
                dialog.dismiss();
            }
        });
        // The selector is attached to the dialog before it is shown.
        dialog.init(this, selector);
        dialog.show();
    }


}
