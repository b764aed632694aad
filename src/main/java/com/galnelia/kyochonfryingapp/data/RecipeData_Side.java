package com.galnelia.kyochonfryingapp.data;

/**
 * An empty side-menu recipe slot; MainData keeps Config.MAX_RECIPE_NUM of them.
 */
public class RecipeData_Side {
}
