/*
 * Binds the drawer_nav layout to typed fields so callers reach its views without repeated id
 * lookups. Either inflate overload creates the view tree and hands the root to bind. bind finds
 * each required child by id, wraps the header and search bar includes in their own bindings, and
 * builds the instance, after which every field is fixed. The root fills both rootView and
 * drawerLayout, so the two fields refer to the same DrawerLayout. A missing child stops binding
 * with a NullPointerException naming its resource id.
 */
package app.binding;

import com.briletix.obvera.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

public final class DrawerNavBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final FragmentContainerView contentContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView menuIcon;

  /**
   * Holds the binding made by NavHeaderBinding.bind on the nav_header child, not the raw child
   * view.
   */
  @NonNull
  public final NavHeaderBinding navHeader;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public DrawerNavBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FragmentContainerView contentContainer,
      @NonNull ImageView menuIcon, @NonNull NavHeaderBinding navHeader,
      @NonNull NavigationView navigationView, @NonNull Toolbar toolbar,
      @NonNull SearchBarBinding searchBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.drawerLayout = drawerLayout;
    this.menuIcon = menuIcon;
    this.navHeader = navHeader;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
    this.searchBar = searchBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the inflated root itself. Attaching happens separately below, so bind
    // always receives that root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.drawer_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerNavBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Every lookup stores its id before searching, so a break out of this block leaves id naming
    // the view that was not found. Only the return inside the block skips the throw below.
    missingId: {
      // The cast throws ClassCastException before any lookup runs if the root is not a
      // DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.nav_header;
      View navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }
      NavHeaderBinding binding_navHeader = NavHeaderBinding.bind(navHeader);

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchBarBinding binding_searchBar = SearchBarBinding.bind(searchBar);

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new DrawerNavBinding((DrawerLayout) rootView, drawerLayout, contentContainer, menuIcon,
          binding_navHeader, navigationView, toolbar, binding_searchBar, titleText, subtitleText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing toolbar reports the name of R.id.toolbar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
