/*
 * Keeps one XpathStrategyDetails per element Type, created on first lookup with a relative
 * strategy. Settings are changed through fluent inner StrategyType subclasses that write into the
 * details that enclose them. Their constructors and the isLocatedBy calls reset every setting
 * through init before applying their own. In a chain, the locating choice must therefore come
 * before withTemplate, withAttribute or considerType.
 */
package com.sybera.srpttless.objectReader.core.elementDetails;

import com.sybera.srpttless.objectReader.core.Type;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class XpathStrategy {
	
	protected Map<Type, XpathStrategyDetails> detailsList = new HashMap<Type, XpathStrategyDetails>();
	
	/**
	 * Never returns null: a type with no entry gets a default one, which is stored and reused on
	 * later calls.
	 */
	public XpathStrategyDetails forType(Type type) {
		XpathStrategyDetails details = detailsList.get(type);
		if(details == null) {
			details = new XpathStrategyDetails();
			detailsList.put(type, details);
		}
		
		return details;
	}
	
	
	public class XpathStrategyDetails {

		private StrategyType strategyType;
		private Selector selector;
		private boolean templateBased;
		private List<String> templates;
		
		private boolean attrRestricted;
		private List<String> attrInScope_ordered;
		
		private boolean typeRestricted;
		private List<Type> typesInScope;
		
		private boolean regexRestricted;
		private List<String> regexToSkip;

		
		
		public XpathStrategyDetails() {
			init();
			// The Relative constructor already registers itself as strategyType; this assignment
			// stores that same object.
			strategyType = isRelative();
		}
		
		protected void init() {
			selector = Selector.DEFAULT;
			templateBased = false;
			templates = new LinkedList<>();
			attrRestricted = false;
			// Arrays.asList gives a fixed-size list, which is why withAttribute swaps in a
			// LinkedList before its first add.
			attrInScope_ordered = Arrays.asList("id", "name", "class");
			typeRestricted = false;
			typesInScope = new LinkedList<>();
			regexRestricted = false;
			regexToSkip = new LinkedList<>();
		}

		
		public XpathStrategyDetails.Relative isRelative() {
			return new Relative();
		}

		/**
		 * The new Absolute is not returned, but its constructor resets the settings and makes it
		 * the strategyType, which XpathGenerator tests with instanceof.
		 */
		public void isAbsolute() {
			new Absolute();
		}
		
		
		@Override
		public String toString() {
			return "XpathStrategy [strategyType=" + strategyType + ", selector=" + selector
					+ ", templates=" + templates + ", attrInScope_ordered=" + attrInScope_ordered + ", typeRestricted="
					+ typeRestricted + ", typesInScope=" + typesInScope + ", regexRestricted=" + regexRestricted
					+ ", regexToSkip=" + regexToSkip + "]";
		}
		
		public StrategyType getStrategyType() {
			return strategyType;
		}

		public Selector getSelector() {
			return selector;
		}

		public boolean isTemplateBased() {
			return templateBased;
		}

		public List<String> getTemplates() {
			return templates;
		}

		public boolean isAttrRestricted() {
			return attrRestricted;
		}

		public List<String> getAttrInScope_ordered() {
			return attrInScope_ordered;
		}

		public boolean isTypeRestricted() {
			return typeRestricted;
		}

		public List<Type> getTypesInScope() {
			return typesInScope;
		}

		public boolean isRegexRestricted() {
			return regexRestricted;
		}

		public List<String> getRegexToSkip() {
			return regexToSkip;
		}
		
		public class Absolute extends StrategyType{
			
			public Absolute() {
				init();
				strategyType = this;
			}
			
		}

		 public class Relative extends StrategyType{
			 
			 public Relative() {
				 init();
				 strategyType = this;
			 }
			 
			 /**
			  * Ends the chain with a RelativeSelectType, whose considerType and withType add to
			  * the types in scope.
			  */
			 public RelativeSelectType isLocatedByParent() {
				 init();
				 RelativeSelectType relativeSelectType = new RelativeSelectType();
				 // Set after construction, which resets the details
				 selector = Selector.PARENT;
				 strategyType = relativeSelectType;
				 return relativeSelectType;
			 }
			 
			 public RelativeSelectType isLocatedByChild() {
				 init();
				 RelativeSelectType relativeSelectType = new RelativeSelectType();
				 // Set after construction, which resets the details
				 selector = Selector.CHILD;
				 strategyType = relativeSelectType;
				 return relativeSelectType;
			 }
			 
			 /**
			  * Returns the same Relative, so template and attribute calls can follow it.
			  */
			 public Relative isLocatedBySelf() {
				 init();
				selector = Selector.SELF;
				return this;
			 }
			 
			 public void isLocatedByDefault() {
				 init();
			 }
			 
			 /**
			  * Templates accumulate in call order until the next init clears them.
			  */
			 public Relative withTemplate(String template) {
				templateBased = true;
				templates.add(template);
				return this;
			 }
			 
			 /**
			  * The first call drops the default id, name, class order. For example,
			  * withAttribute("title") followed by withAttribute("name") leaves exactly [title,
			  * name].
			  */
			 public Relative withAttribute(String attr) {
				 if (!attrRestricted) {
					 attrInScope_ordered = new LinkedList<>();
				 }
				 attrRestricted = true;
				 attrInScope_ordered.add(attr);
				 return this;
			 }
		 }
		 
		 public class RelativeSelectType extends Relative{
			 
			 public RelativeSelectType considerType(Type type) {
				 typeRestricted = true;
				 typesInScope.add(type);
				 return this;
			 }
			 
			 /**
			  * Has the same effect as considerType but returns nothing, so it cannot be chained.
			  */
			 public void withType(Type type) {
				 typeRestricted = true;
				 typesInScope.add(type);
			 }
			 
		 }

		/**
		 * Empty base; callers tell strategies apart only by subclass.
		 */
		protected class StrategyType {
		}

	}


	/**
	 * init sets DEFAULT, and the isLocatedBy calls set the other values.
	 */
	enum Selector {
		SELF, PARENT, CHILD, DEFAULT;
	}
}
