/*
 * Shows the pay accounts of one expense type in the bound ListView and lets the user open, edit or
 * delete each one. initView reads the type from the arguments, builds the adapter over dataList
 * and attaches it. initData then observes the view model's accounts and query LiveData and starts
 * the first load. A confirmed delete calls viewModel.loadQuery, and any non-null result on the
 * query LiveData reloads the accounts. toggleLayouts and hideLayouts change each item's showLayout
 * flag, which convertData turns into either the manage row or the arrow.
 */
package com.seldarel.xtapp_livingexpenses.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.activity.AddAccountActivity;
import com.seldarel.xtapp_livingexpenses.activity.LivingExpensesSecondActivity;
import com.seldarel.xtapp_livingexpenses.databinding.ListViewBinding;
import com.seldarel.xtapp_livingexpenses.viewModel.PublicExpensesViewModel;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_base.base.XTBaseBindingFragment;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_net.Bean.XTPayAccountsBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Model.XTPayAccountItemModel;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicExpensesFragment extends XTBaseBindingFragment {

    private ListViewBinding binding;

    private PublicExpensesViewModel viewModel;

    /**
     * Expense type from the "type" argument, 0 when there are no arguments. It is sent to the
     * server as a string and passed on to every screen opened from a row.
     */
    private int type = 0;

    /**
     * Passed to the adapter when it is created, and afterwards only cleared and refilled in place.
     */
    private List<XTPayAccountItemModel> dataList;
    private XTBaseAdapter<XTPayAccountItemModel> adapter;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_public_expenses;
    }

    @Override
    protected void initView(View view) {
        // Casts the binding held by the base fragment; the cast fails if the layout yields another
        // binding class.
        binding = (ListViewBinding) getBindingVM();
        viewModel = getViewModel(PublicExpensesViewModel.class);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }

        dataList = new ArrayList<>();
        adapter = new XTBaseAdapter<XTPayAccountItemModel>(mContext, dataList, R.layout.item_livingexpenses) {
            @Override
            public void convertData(ListItemHolder holder, XTPayAccountItemModel item) {
                if (item != null) {
                    // Rows without a tag name show the fixed label 我家.
                    if (TextUtils.isEmpty(item.getTagName())) {
                        holder.setText(R.id.tv_lable, "我家");
                    } else {
                        holder.setText(R.id.tv_lable, item.getTagName());
                    }
                    // Builds "number | *address". For example, number 1001 and address "Main St"
                    // give "1001 | *ain St". With an empty number and a set address, the text
                    // starts with " | ".
                    String line = "";
                    if (StringUtils.isNotEmpty(item.getCustomerNum())) {
                        line = item.getCustomerNum();
                    }
                    if (StringUtils.isNotEmpty(item.getCustomerAddr())) {
                        // mask the first character of the address
                        if (item.getCustomerAddr().length() > 1) {
                            line += " | *" + item.getCustomerAddr().substring(1);
                        } else {
                            line += " | " + item.getCustomerAddr();
                        }
                    }
                    // If both the number and the address are empty, tv_address is cleared.
                    if (StringUtils.isNotEmpty(line)) {
                        holder.setText(R.id.tv_address, line);
                    } else {
                        holder.setText(R.id.tv_address, "");
                    }
                    // When showLayout is set, ll_manager is shown and img_goto hidden; otherwise
                    // the reverse.
                    if (item.isShowLayout()) {
                        holder.setGone(R.id.img_goto);
                        holder.setVisible(R.id.ll_manager);
                    } else {
                        holder.setGone(R.id.ll_manager);
                        holder.setVisible(R.id.img_goto);
                    }
                }
                // Listeners are set again on every bind. A row click does nothing for a null item;
                // otherwise it opens the bill screen with the type, account id, customer number
                // and tag name.
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item != null) {
                            Intent intent = new Intent(mContext, LivingExpensesSecondActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("PARAM_payAccountId", item.getPayAccountId());
                            intent.putExtra("customerNum", item.getCustomerNum());
                            intent.putExtra("lable", item.getTagName());
                            PublicExpensesFragment.this.startActivity(intent);
                        }
                    }
                });
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens AddAccountActivity with the type and the whole item under "data".
                        Intent intent = new Intent(mContext, AddAccountActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("data", item);
                        PublicExpensesFragment.this.startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelper.getInstance().showConfirmTextDialog(mContext, null, "确定删除？", "取消", "确定", new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm(Object data) {
                                if (item != null) {
                                    // loadQuery sends the delete request. Its result arrives on
                                    // getQuery, whose observer in initData reloads the list.
                                    viewModel.loadQuery(item.getPayAccountId());
                                }
                            }

                            @Override
                            public void onCancel(Object data) {

                            }
                        });
                    }
                });
            }
        };
        binding.listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Uses the fragment as lifecycle owner, so updates are delivered only while it is active.
        viewModel.getAccounts().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleAccounts((XTPayAccountsBean) o);
            }

            public void handleAccounts(@Nullable XTPayAccountsBean bean) {
                // A null bean or null list keeps the current rows, while an empty list clears
                // them.
                if (bean != null && bean.getList() != null) {
                    dataList.clear();
                    dataList.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.getQuery().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleQuery((XTQueryBean) o);
            }

            public void handleQuery(@Nullable XTQueryBean bean) {
                // Any non-null delete result triggers a reload; the bean's content is not checked.
                if (bean != null) {
                    loadData();
                }
            }
        });
        // Starts the first load after both observers are attached.
        loadData();
    }

    public void loadData() {
        // Sends the type as its decimal string, so 2 becomes "2".
        viewModel.loadAccounts(type + "");
    }

    /**
     * Inverts each item's flag on its own, so items whose flags differ keep differing. hideLayouts
     * below sets them all to false instead.
     */
    public void toggleLayouts() {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isShowLayout()) {
                    dataList.get(i).setShowLayout(false);
                } else {
                    dataList.get(i).setShowLayout(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void hideLayouts() {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setShowLayout(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

}
