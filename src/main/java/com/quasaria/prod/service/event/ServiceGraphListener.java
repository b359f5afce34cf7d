package com.quasaria.prod.service.event;

/**
 * Use this interface if you are interested in knowing about the latest and greatest happenings with the ServiceGraph. For example if you are in 
 * some UI situation you will be interested in changing your display when a card has been added or removed to a currently visible Service. 
 * 
 * 
 */
public interface ServiceGraphListener extends ServiceGraphEventInterface {
}
