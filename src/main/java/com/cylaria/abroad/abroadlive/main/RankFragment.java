/*
 * Sets up the four board blocks of the Rank tab, fills the top three of the first two from the
 * server and opens the detail screen for whichever block is tapped. titles and blocks share one
 * index, so a block's position is both its title and the type sent to the detail screen. initData
 * has to run before onClick, which walks blocks.
 */
package com.cylaria.abroad.abroadlive.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.FragmentRankBinding;
import com.cylaria.abroad.abroadlive.databinding.IncludeRankFragmentBinding;
import com.cylaria.abroad.component.model.ContributionAnchor;
import com.cylaria.abroad.component.model.SelfRankList;
import com.cylaria.abroad.component.profile.ProfileApi;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;

import java.io.IOException;
import java.util.List;

/**
 * The Rank tab: the star and wealth boards with this week's top three, then the weekly star and
 * weekly rich boards. Each block opens /rank/rank_detail with its title and its type, which is its
 * index in blocks: 0 star, 1 wealth, 2 weekly star, 3 weekly rich.
 */
public class RankFragment extends BaseBindingFragment<FragmentRankBinding> implements View.OnClickListener {

    /**
     * Order matters: index i is the title of blocks[i] and also the type sent for it.
     */
    private final int[] titles = {R.string.mingxingbang, R.string.caifubang, R.string.zhouxingbang, R.string.zhoufuhaobang};
    private View[] blocks;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initData() {
        super.initData();
        // The first two blocks take their title as a String through the include binding's setText,
        // while the weekly ones set a resource id straight on their title TextView.
        binding.rankInclude.setText(getString(titles[0]));
        binding.rankSecondInclude.setText(getString(titles[1]));
        binding.weekInclude.title.setText(titles[2]);
        binding.weekSecondInclude.title.setText(titles[3]);
        blocks = new View[]{binding.rankInclude.getRoot(), binding.rankSecondInclude.getRoot(),
                binding.weekInclude.getRoot(), binding.weekSecondInclude.getRoot()};
        for (View block : blocks) {
            block.setOnClickListener(this);
        }
        // Only the star and wealth blocks get avatars and names loaded; the weekly blocks show
        // just their titles.
        loadTopThree(binding.rankInclude, "/hall_fame/star.php");
        loadTopThree(binding.rankSecondInclude, "/hall_fame/rich.php");
    }

    /**
     * Fills the block's three slots from the board's week list, the tab the detail screen opens on.
     */
    private void loadTopThree(final IncludeRankFragmentBinding block, String link) {
        ProfileApi.getDynamicList(getActivity(), link, "week", new ProfileApi.ResultCallback<SelfRankList>() {
            @Override
            public void onResult(boolean success, SelfRankList result, IOException e) {
                // A failed call, a false result state or a null list leaves the slots as they
                // were.
                if (success && result != null && result.getResultState() && result.getResultBeans() != null) {
                    List<ContributionAnchor> list = result.getResultBeans();
                    ImageView[] avatars = {block.no1Avatar, block.no2Avatar, block.no3Avatar};
                    TextView[] names = {block.no1Name, block.no2Name, block.no3Name};
                    // Stops at the shorter of three and the list: a list of two fills no1 and no2
                    // and leaves no3 untouched.
                    for (int i = 0; i < avatars.length && i < list.size(); i++) {
                        ImageLoader.load(RankFragment.this, list.get(i).getAvatar(), avatars[i]);
                        names[i].setText(list.get(i).getNickName());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The loop index is the type: tapping weekSecondInclude's root matches at 3 and sends
        // titles[3] with type 3.
        for (int type = 0; type < blocks.length; type++) {
            if (v == blocks[type]) {
                RoomNavigator.buildRoute("/rank/rank_detail")
                        .withString("title", getString(titles[type]))
                        .withInt("type", type)
                        .navigation(getContext());
            }
        }
    }
}
