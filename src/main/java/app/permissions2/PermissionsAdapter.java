/*
 * RecyclerView list adapter that shows PermissionUi items, one row per permission. Rows are
 * inflated from StatusBinding, and each row shows an icon, a title with a required marker when the
 * permission is required, and a description. Updates are diffed with PermissionDiffCallback: rows
 * are matched by permission id, and a row is rebound when any field of its item changes.
 */
package app.permissions2;

import com.briletix.obvera.R;

import app.binding.StatusBinding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import androidx.appcompat.content.res.AppCompatResources;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

public final class PermissionsAdapter extends ListAdapter<PermissionUi, PermissionsAdapter.PermissionViewHolder> {

    @Override
    public void onBindViewHolder(@NotNull PermissionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PermissionUi item = getItem(position);
        // getItem returns the current list's element. This fails fast if the list holds a null
        // element.
        Intrinsics.checkNotNull(item);
        holder.bind(item);
    }

    @NotNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        StatusBinding inflate = StatusBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PermissionViewHolder(inflate);
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    public final class PermissionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        @NotNull
        public final StatusBinding binding;

        public PermissionViewHolder(@NotNull StatusBinding binding) {
            super(binding.rootView);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(@NotNull PermissionUi permission) {
            Intrinsics.checkNotNullParameter(permission, "permission");
            ImageView imageView = this.binding.icon;
            // AppCompatResources resolves the drawable resource id using the row's own context.
            imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), permission.getImageResId()));
            TextView textView = this.binding.title;
            StringBuilder sb = new StringBuilder();
            sb.append(textView.getContext().getString(permission.getTitleResId()));
            // For a required permission the title becomes the title string, a space, and the
            // permission_required string in parentheses. Otherwise the plain title is shown.
            if (permission.isRequired()) {
                sb.append(" (" + textView.getContext().getString(R.string.permission_required) + ")");
            }
            textView.setText(sb.toString());
            TextView textView2 = this.binding.msg;
            textView2.setText(textView2.getContext().getString(permission.getDescriptionResId()));
        }
    }

    public static final class PermissionDiffCallback extends DiffUtil.ItemCallback<PermissionUi> {

        public PermissionDiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(@NotNull PermissionUi oldItem, @NotNull PermissionUi newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Rows are the same row when their permission ids match, even if other fields differ.
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NotNull PermissionUi oldItem, @NotNull PermissionUi newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Uses the full five-field equals, so changing only the required flag still triggers a
            // rebind that adds or removes the suffix.
            return oldItem.equals(newItem);
        }

    }

    public PermissionsAdapter() {
        super(new PermissionDiffCallback());
    }
}
